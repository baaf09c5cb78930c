/*
 * Holds the sort, type, page number and page size of a lecture list query; the constructor sets
 * all four and toString prints them.
 */
package com.brameria.hshhylyh.myshequ.request;

import com.brameria.hshhylyh.request.BaseRequest;

public class GetLectureRequest extends BaseRequest {
	
    public String sort;
    // --类型
    public String threadtype;
    public int page;
    public int count; // 每页条目

    @Override
    public String toString() {
	return "GetLectureRequest [sort=" + sort + ", threadtype=" + threadtype + ", page=" + page + ", count=" + count + "]";
    }       

	public GetLectureRequest(String sort, String threadtype, int page,
			int count) {
		this.sort = sort;
		this.threadtype = threadtype;
		this.page = page;
		this.count = count;
	}

   
}
