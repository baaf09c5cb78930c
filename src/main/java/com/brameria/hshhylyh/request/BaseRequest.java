/*
 * A request base carrying the account id and an opt value as public fields.
 */
package com.brameria.hshhylyh.request;

public class BaseRequest
		{
			public String accountid;
			public String opt;
			
			@Override
			public String toString()
				{
					// Prints only accountid. The opt value is not part of this string.
					return "BaseRequest [ accountid=" + accountid + "]";
				}

			public BaseRequest()
				{
					super();
				}
			public BaseRequest(String accountid)
				{
					super();
					this.accountid = accountid;

				}
		}
