package com.brameria.hshhylyh.tengxuncallvideo.bussiness.model;

/**
 * Module:   BussinessConstants
 * <p>
 * function: 参数配置 — the same settings and JSON keys as the nurse video module's.
 */
public class BussinessConstants extends com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.BussinessConstants {
}
