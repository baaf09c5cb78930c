/*
 * Holds the data of a push message as public string fields that fastjson fills from matching JSON
 * keys when JPushPaser parses the payload. The class is serializable through BaseResponse.
 */
package com.brameria.hshhylyh.receiver.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class JPushResponse extends BaseResponse
		{

			/**
			 * Fixed so that serialized instances stay compatible while the field list changes.
			 */
			private static final long serialVersionUID = -7160141124385173641L;
			public String id;
			public String content;
			public String title;
			public String opt;
			public String group;
			public String medrelationteam;
			public String accountid;
			public String name;
			public String busynessid;
			public String customerid;
			public String status;
			public String name2;
			public String usertype1;
			public String mobile;
			public String bookedid;
			public String dateDelay;
			public String reportDetail;
			public String menuurl;

			@Override
			public String toString()
				{
					// Lists only the fields from id through bookedid. The values of dateDelay,
					// reportDetail and menuurl never appear in this string, so logs built from it
					// will not show them.
					return "JPushResponse{" +
							"id='" + id + '\'' +
							", content='" + content + '\'' +
							", title='" + title + '\'' +
							", opt='" + opt + '\'' +
							", group='" + group + '\'' +
							", medrelationteam='" + medrelationteam + '\'' +
							", accountid='" + accountid + '\'' +
							", name='" + name + '\'' +
							", busynessid='" + busynessid + '\'' +
							", customerid='" + customerid + '\'' +
							", status='" + status + '\'' +
							", name2='" + name2 + '\'' +
							", usertype1='" + usertype1 + '\'' +
							", mobile='" + mobile + '\'' +
							", bookedid='" + bookedid + '\'' +
							'}';
				}
		}
