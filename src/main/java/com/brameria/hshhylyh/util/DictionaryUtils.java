/*
 * Holds the app's fixed dictionary of codes. Statuses and types are public string constants, and a
 * map from display labels to code strings is filled once in a static block. getCodeByValues looks
 * a label up in that map, and getValuesByCode scans it the other way to turn a code back into its
 * label. Labels that would collide carry their code as a suffix in the key, and the reverse lookup
 * strips that suffix off again.
 */
package com.brameria.hshhylyh.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**码表转换
 */
public class DictionaryUtils {
	public static String isZhuanTiGuanZhu = "1";//专题关注
	public static String noZhuanTiGuanZhu = "0";//专题取消关注
	public static String ZiXunPicCode = "1";//配图code
	public static String YiShengZiXunpicCode = "2";//医生咨询配图code
	public static String HuShiZiXunPicCode = "3";//护士咨询配图code
	public static String YuYueZiXunPicCode = "4";//预约咨询配图
	public static String YUYUE_NO = "";//无预约出诊
	public static String YUYUE_SHOUZHEN = "1106";//首诊
	public static String YUYUE_FUZHEN = "1107";//复诊
	public static String YUYUE_SPINGGU = "1108";//上评估
	public static String YUYUE_BUPINGGU = "1109";//不评估
	public static String YUYUE_YIPINGGU = "1110";//已评估
	public static String FUWU_PINGGU = "1120";//服务评估
	public static String fUWU_BuPINGGU = "1121";//服务不评估
	public static String fUWU_YiPINGGU = "1122";//服务已评估
	public static String accountType = "1007";//其他，（非医生护士）
	public static String clientType = "1";//客户端类型安卓
	public static String hushiType = "1006";//护士
	public static String yishengType = "1005";//医生
	public static String[] cardArray = {"全面医疗服务卡","家庭护理医疗卡","女性健康管理卡",
		"家庭医生服务卡","中年健康管理卡","家庭健服务理卡","企业健康管理卡","健康敬老卡"};
	public static String[] zhiChengArray = {"住院医师","主治医师","副主任医师","主任医师",
		"护士","护师","主管护师","副主任护师","主任护师"};
	public static String[] isShiMing = {"是","否"};//用户是否实名认证
	public static String yisheng_followtype = "1035";//关注医生
	public static String hushi_followtype = "1036";//关注护士
	public static String zhuanti_followtype = "1037";//关注专题
	public static String huati_followtype = "1038";//关注话题
	public static String ZIXUN_STATUES = "1184";//已评价
	public static String ZIXUN_daiPingJia = "1185";//待评价
	public static String ZIXUN_daihuifu_STATUES = "1197";//待回复
	//订单状态begin
	public static String DD_SC ="1098";//删除订单
	public static String DD_QR ="1099";//确认订单
	public static String DD_QX ="1100";//取消订单
	public static String DD_DD ="1101";//付款订单
	public static String DD_KHSY ="1102";//可以使用
	public static String DD_JXZ ="1103";//服务进行中
	public static String DD_YHSY ="1104";//已失效
	public static String DD_WC ="1105";//服务完成
	//订单状态end
	public static Map<String,String> map;
	static{
		if (map == null) {
			map = new HashMap<String, String>();
		}
		//订单支付状态
		map.put("未支付1134", "1134");
		map.put("已支付1135", "1135");
		map.put("取消1136", "1136");
		map.put("已支付1137", "1137");
		map.put("异常单1138", "1138");
		//呼唤状态 
		map.put("未支付1158", "1158");
		map.put("已支付1159", "1159");
		map.put("已支付1160", "1160");
		map.put("未支付1161", "1161");
		map.put("已支付1162", "1162");
		map.put("取消1163", "1163");
		map.put("诊疗进行中1164", "1164");
		//完成
		map.put("完成1050", "1050");
		
		map.put("会议", "1039");
		map.put("课程", "1040");
		//订单的支付方式
		map.put("现金", "1130");
		map.put("支付宝", "1131");
		map.put("保险支付", "1132");
		map.put("会员卡", "1133");
		map.put("线上支付", "1139");
		map.put("线下支付", "1140");
		//性别
		map.put("男", "1001");
		map.put("女", "1002");
		map.put("朋友", "1021");
		map.put("家人", "1186");
		map.put("自己", "1080");
		//判断是否是护士，医生,其他
		map.put("医生1005", "1005");
		map.put("护士1006", "1006");
		map.put("是", "1017");
		map.put("否", "1018");
		map.put("全科", "1028");
		map.put("专科", "1029");
		//卡的类型
		for (int i = 1009; i < cardArray.length + 1009; i++) {
			map.put(cardArray[i - 1009], i + "");
		}
		//护士职称
		for (int i = 1081; i < zhiChengArray.length + 1081; i++) {
			map.put(zhiChengArray[i - 1081], i + "");
		}
		//评价状态
		map.put("待评价", "1185");
		map.put("已评价", "1184");
		//配图模块
		map.put("老年", "1");
		map.put("肿瘤", "2");
		map.put("新生儿", "3");
		map.put("产科", "4");
		map.put("透析", "5");
		map.put("糖尿病", "6");
		map.put("两性", "1190");
		map.put("母婴", "1191");
		map.put("健康", "1192");
		map.put("养生", "1193");
	}

	/**
	 * 从静态集合里拿到Code   手动写的。
	 * @param values
	 * @return
	 */
	public static String getCodeByValues(String values){
		// Only an exact key matches. A bare "已支付" finds nothing, because the stored keys are
		// "已支付1135" and "已支付1137"; unknown keys also return an empty string.
		if (map != null) {
			if(map.containsKey(values)){
				return map.get(values);
			}else{
				return "";
			}
		}
		return "";
	}
	/**
	 * 从静态集合里拿到values  手动写的。
	 * @param code
	 * @return
	 */
	public static String getValuesByCode(String code){
		String key = "";
		Set<String> set = map.keySet();
		Iterator<String> iteratot = set.iterator();
		// Scans the map linearly and returns the first key whose value equals code. HashMap order
		// is unspecified, so if two keys ever shared a code, either label could come back.
		while (iteratot.hasNext()) {
			key = iteratot.next();
			String str = map.get(key);
			if (str.equals(code)) {
				// Strips the code suffix: code "1134" finds "未支付1134" and returns "未支付", while
				// keys without a suffix, like "男" for "1001", come back unchanged.
				if (key.contains(code)) {
					key = key.replace(code, "");
				}
				return key;
			}
		}
		// No match, including a null code, yields an empty string.
		return "";
	}
	
}
