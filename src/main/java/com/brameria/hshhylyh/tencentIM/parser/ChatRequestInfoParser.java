/*
 * Turns response text into a ChatRequestInfoResponse, but the content is never read, so every call
 * returns a new empty response.
 */
package com.brameria.hshhylyh.tencentIM.parser;

import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.tencentIM.response.ChatRequestInfoResponse;

public class ChatRequestInfoParser extends BaseParser<ChatRequestInfoResponse> {
    @Override
    public ChatRequestInfoResponse parse(String content) {

        return new ChatRequestInfoResponse();
    }
}
