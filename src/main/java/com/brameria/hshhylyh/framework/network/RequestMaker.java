/*
 * Builds the Request objects the app sends to its server. Most public builders put their arguments
 * into a fastjson JSONObject and serialize it to the info string. They then ask the shared
 * SoftApplication for an auth value computed from that exact string, and give Request an endpoint
 * from ServerInterfaceDefinition, the map of form pairs and a parser for the reply. Some builders
 * copy the public fields of a request object through setRequestData instead, and a few send no
 * auth pair or no info pair. Callers get the one instance through getInstance and must check for
 * null, which the builders return when any step throws. NurseInfoParser, nested at the end, turns
 * the nurse-info reply into a getNurseInfoResponse.
 */
package com.brameria.hshhylyh.framework.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.chat.request.AddFriendRequest;
import com.brameria.hshhylyh.contant.HttpConstants;
import com.brameria.hshhylyh.face.parser.LoadFileParser;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.framework.parser.MySysMsgParser;
import com.brameria.hshhylyh.framework.parser.NewSubBaseParser;
import com.brameria.hshhylyh.framework.parser.StartServiceParser;
import com.brameria.hshhylyh.framework.parser.SubBaseParser;
import com.brameria.hshhylyh.framework.uploadimage.UpFacePictureParser;
import com.brameria.hshhylyh.framework.uploadimage.UpLoadingImageParser;
import com.brameria.hshhylyh.im.parser.HealthKnowledgeListParser;
import com.brameria.hshhylyh.im.parser.HealthKnowledgeParser;
import com.brameria.hshhylyh.login.parser.AddDeptParser;
import com.brameria.hshhylyh.login.parser.AuthDataParser;
import com.brameria.hshhylyh.login.parser.CityCodeParser;
import com.brameria.hshhylyh.login.parser.DeptParser2;
import com.brameria.hshhylyh.login.parser.DeptParser;
import com.brameria.hshhylyh.login.parser.FirstLevelDeptByClinicParser;
import com.brameria.hshhylyh.login.parser.GetSmsCodeParser;
import com.brameria.hshhylyh.login.parser.HospitalGroupParser;
import com.brameria.hshhylyh.login.parser.LoginMilldeListParser;
import com.brameria.hshhylyh.login.parser.NewGetSmsCodeParser;
import com.brameria.hshhylyh.login.parser.NewPersonInfoParser;
import com.brameria.hshhylyh.login.parser.QueryRejectParser;
import com.brameria.hshhylyh.login.parser.RegisterParser;
import com.brameria.hshhylyh.main.parser.AdvertisementInfoParser;
import com.brameria.hshhylyh.main.parser.VersionCodeParser;
import com.brameria.hshhylyh.main.parser.VideoStatusParser;
import com.brameria.hshhylyh.maina_clinic.activity.CustomServiceActivity;
import com.brameria.hshhylyh.maina_clinic.parser.AnnualIncomeParser;
import com.brameria.hshhylyh.maina_clinic.parser.AnnualIncomeParserMessage;
import com.brameria.hshhylyh.maina_clinic.parser.AreaListParser;
import com.brameria.hshhylyh.maina_clinic.parser.AttentionNurseParser;
import com.brameria.hshhylyh.maina_clinic.parser.BankNarcdTheOne;
import com.brameria.hshhylyh.maina_clinic.parser.ClientInfoParser;
import com.brameria.hshhylyh.maina_clinic.parser.ClinicManageParser;
import com.brameria.hshhylyh.maina_clinic.parser.CurrentRiChenParser;
import com.brameria.hshhylyh.maina_clinic.parser.CustomServiceParser;
import com.brameria.hshhylyh.maina_clinic.parser.CustomerDitDetailParser;
import com.brameria.hshhylyh.maina_clinic.parser.DiagnosisCatalogParser;
import com.brameria.hshhylyh.maina_clinic.parser.DiagnosisIndexParser;
import com.brameria.hshhylyh.maina_clinic.parser.DiagnosisReferenceParser;
import com.brameria.hshhylyh.maina_clinic.parser.DiseaseParser;
import com.brameria.hshhylyh.maina_clinic.parser.GetMoneyTypeParser;
import com.brameria.hshhylyh.maina_clinic.parser.GetNurseCityParser;
import com.brameria.hshhylyh.maina_clinic.parser.GetRegularLocationParser;
import com.brameria.hshhylyh.maina_clinic.parser.HomeServiceDateParser;
import com.brameria.hshhylyh.maina_clinic.parser.IncomeDetailParser;
import com.brameria.hshhylyh.maina_clinic.parser.IntegralDetailParser;
import com.brameria.hshhylyh.maina_clinic.parser.IntegralParser;
import com.brameria.hshhylyh.maina_clinic.parser.KeFuParser;
import com.brameria.hshhylyh.maina_clinic.parser.ListMembersRecord;
import com.brameria.hshhylyh.maina_clinic.parser.MedicalRecordNewParser;
import com.brameria.hshhylyh.maina_clinic.parser.MedicalTeamMemberParser;
import com.brameria.hshhylyh.maina_clinic.parser.MedicalTeamParser;
import com.brameria.hshhylyh.maina_clinic.parser.MedicationHistoryParser;
import com.brameria.hshhylyh.maina_clinic.parser.MedicineIndexParser;
import com.brameria.hshhylyh.maina_clinic.parser.MineAppointParser;
import com.brameria.hshhylyh.maina_clinic.parser.MineCalendarParser;
import com.brameria.hshhylyh.maina_clinic.parser.MineHomePageParser;
import com.brameria.hshhylyh.maina_clinic.parser.MonthlyIncomeParser;
import com.brameria.hshhylyh.maina_clinic.parser.MySkillParser;
import com.brameria.hshhylyh.maina_clinic.parser.MySysMsgDetailParser;
import com.brameria.hshhylyh.maina_clinic.parser.MyUnReadSysMsgParser;
import com.brameria.hshhylyh.maina_clinic.parser.NurseNoServiceOrderInfoParser;
import com.brameria.hshhylyh.maina_clinic.parser.NurseObjectParser;
import com.brameria.hshhylyh.maina_clinic.parser.NurseParser;
import com.brameria.hshhylyh.maina_clinic.parser.PatientParser;
import com.brameria.hshhylyh.maina_clinic.parser.QRCodePageParser;
import com.brameria.hshhylyh.maina_clinic.parser.ReceptionParser;
import com.brameria.hshhylyh.maina_clinic.parser.RobOrederDetailParser;
import com.brameria.hshhylyh.maina_clinic.parser.SendOrderParser;
import com.brameria.hshhylyh.maina_clinic.parser.ServeCommentParser;
import com.brameria.hshhylyh.maina_clinic.parser.ServerKnowledgeParser;
import com.brameria.hshhylyh.maina_clinic.parser.ServerProjectInfoParser;
import com.brameria.hshhylyh.maina_clinic.parser.ShareInfoParser;
import com.brameria.hshhylyh.maina_clinic.parser.SicknessCatalogParser;
import com.brameria.hshhylyh.maina_clinic.parser.SicknessIndexParser;
import com.brameria.hshhylyh.maina_clinic.parser.SicknessReferenceParser;
import com.brameria.hshhylyh.maina_clinic.parser.SpecialParser;
import com.brameria.hshhylyh.maina_clinic.parser.TeachParser;
import com.brameria.hshhylyh.maina_clinic.parser.TopicParser;
import com.brameria.hshhylyh.maina_clinic.parser.UserAlueCommentParser;
import com.brameria.hshhylyh.maina_clinic.parser.YunHisShareInfoParser;
import com.brameria.hshhylyh.maina_clinic.parser.ZhenLiaoSheZhi;
import com.brameria.hshhylyh.mainb_labour.parser.AdmissionsDetailParser;
import com.brameria.hshhylyh.mainb_labour.parser.OfflineParser;
import com.brameria.hshhylyh.mainb_labour.parser.OrderStateParser;
import com.brameria.hshhylyh.mainc_community.bean.Cust;
import com.brameria.hshhylyh.mainc_community.parser.CommentbyStaffParser;
import com.brameria.hshhylyh.mainc_community.parser.CreatesubjectParser;
import com.brameria.hshhylyh.mainc_community.parser.CustParser;
import com.brameria.hshhylyh.mainc_community.parser.GetCommentParser;
import com.brameria.hshhylyh.mainc_community.parser.GetInfoByPhoneParser;
import com.brameria.hshhylyh.mainc_community.parser.GetQAListParser;
import com.brameria.hshhylyh.mainc_community.parser.GetTopicInfoParser;
import com.brameria.hshhylyh.mainc_community.parser.GetYHNearbyParser;
import com.brameria.hshhylyh.mainc_community.parser.GetsubjectDetailParser;
import com.brameria.hshhylyh.mainc_community.parser.GetsubjectListParser;
import com.brameria.hshhylyh.mainc_community.parser.NewFriendParser;
import com.brameria.hshhylyh.mainc_community.parser.ReportParser;
import com.brameria.hshhylyh.mainc_community.parser.YaoQingParser;
import com.brameria.hshhylyh.mainc_community.parser.ZiXunDetailParser;
import com.brameria.hshhylyh.mainc_community.response.getNurseInfoResponse;
import com.brameria.hshhylyh.maind_manage.parser.HelpParser;
import com.brameria.hshhylyh.maind_manage.parser.StatementParser;
import com.brameria.hshhylyh.myshequ.parser.DoCallMySchedulParser;
import com.brameria.hshhylyh.myshequ.parser.DoCallParser;
import com.brameria.hshhylyh.myshequ.parser.GiveUpDoCallDetailParser;
import com.brameria.hshhylyh.myshequ.parser.IsFirstParser;
import com.brameria.hshhylyh.myshequ.parser.PhoneCallDetailParser;
import com.brameria.hshhylyh.myshequ.parser.PhoneCallListParser;
import com.brameria.hshhylyh.myshequ.parser.RobOrderDeleteParse;
import com.brameria.hshhylyh.myshequ.parser.RobOrderDetailListParser;
import com.brameria.hshhylyh.myshequ.parser.SheQuRoomRandListParser;
import com.brameria.hshhylyh.myshequ.parser.ShowSelectTimeParser;
import com.brameria.hshhylyh.myshequ.parser.ZhuanTiDetailForWebParser;
import com.brameria.hshhylyh.myshequ.parser.ZhuanTiTiParser;
import com.brameria.hshhylyh.request.BaseRequest;
import com.brameria.hshhylyh.splash.SplashPageParser;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.NormalDataUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own beyond the cached application reference. No builder writes to a field,
 * and each call creates its own JSONObject and HashMap, so nothing built for one request leaks
 * into another. The JSON keys are the server's field names and are sent exactly as written, odd
 * spellings such as levle, labe, canclereason and Content included. Renaming a key changes both
 * the info text and the auth value derived from it.
 */
public class RequestMaker {
	
	/**
	 * The single instance. It stays null until the first getInstance call and is reused after
	 * that, so the application reference it holds is the one present at that first call.
	 */
	private static RequestMaker requestMaker;
	/**
	 * The application object whose getAuthJsonObject turns each info string into the auth value,
	 * and whose getUserInfo supplies the staff type in getNurseServiceOrderInfoRequest. It is read
	 * once in the constructor, so SoftApplication.softApplication must already be set before
	 * getInstance is first called. If it is still null then, every later getAuthJsonObject call
	 * throws a NullPointerException, which the builders catch, and they return null.
	 */
	private SoftApplication softApplication;

	/**
	 * Private, so getInstance is the only way to get the object. It reads the static application
	 * field instead of taking a parameter, which is what fixes the call order described on
	 * softApplication.
	 */
	private RequestMaker(){
		softApplication = SoftApplication.softApplication;
	}
	
	/**
	 * Creates the instance on the first call only; every later call returns that same object.
	 */
	public static RequestMaker getInstance() {
		if (requestMaker == null) {
			requestMaker = new RequestMaker();
		}
		return requestMaker;
	}
	/**
	 * 协议中定义的参数，固定将其硬编码即可
	 */
	private static final String PARAM_AUTH = "auth";
	/**
	 * Form key for the serialized JSON of a builder's arguments. PARAM_AUTH holds the value
	 * getAuthJsonObject derives from that same string, so the two pairs normally travel together.
	 * getHelpRequest sends auth without info, and getUploadFacePicture sends info without auth.
	 */
	private static final String PARAM_INFO = "info";
	private static final String API_USER = "api_user";
	private static final String FROM = "from";


	/**
	 * Checks an SMS captcha for a mobile number. The stafftype value sent is taken from
	 * NormalDataUtil.getStaffType(false). invitemobile goes in as given; when it is null,
	 * fastjson's toJSONString leaves the key out, because null values are skipped by default.
	 * SubBaseParser reads the reply.
	 */
	public Request checkCaptcha(String mobile, String captcha, String stafftype,String invitemobile) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mobile", mobile);
			jsonObject.put("captcha", captcha);
			jsonObject.put("stafftype", NormalDataUtil.getStaffType(false));
			jsonObject.put("invitemobile", invitemobile);
			// The info string is fixed here. Auth is derived from this exact text, so a put into
			// jsonObject after this line would reach neither the sent JSON nor the auth value. The
			// builders below that send both pairs keep the same order: fill the object, serialize
			// it, then derive auth from the result.
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			// getAuthJsonObject receives the serialized text, not the JSONObject. Reusing the one
			// string for both pairs keeps the info the server receives identical to the input auth
			// was computed from.
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			// Binds the CHECK_CAPTCHA endpoint, the two form pairs and a SubBaseParser. This
			// three-argument Request form is used wherever no trailing int is passed; other
			// builders add one, such as 8 or 5, and so call Request's four-argument constructor.
			request = new Request(ServerInterfaceDefinition.CHECK_CAPTCHA, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			// Any exception above is printed here and goes no further, including a
			// NullPointerException from a missing application reference. request then stays null,
			// so callers must check the result before sending it. The same handling closes most
			// builders below.
			e.printStackTrace();
		}
		return request;
	}


	/**
	 * Resets a password from a mobile number and its captcha. stafftype comes from
	 * NormalDataUtil.getStaffType(false). getChangePswRequest takes the same three arguments but
	 * sends the literal 1006 as stafftype and posts to a different endpoint, so the two must not
	 * be swapped.
	 */
	public Request updatePasswordRequest(String mobile, String captcha, String newpassword) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mobile", mobile);
			jsonObject.put("captcha", captcha);
			jsonObject.put("newpassword", newpassword);
			jsonObject.put("stafftype", NormalDataUtil.getStaffType(false));
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.UPDATE_PASSWORD, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Asks for help content with no parameters. Only the auth pair goes into the map, computed
	 * from an empty info, so unlike most builders the server receives no info field. HelpParser
	 * reads the reply.
	 */
	public Request getHelpRequest() {
		Request request = null;
		try {
			String info = "";
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			request = new Request(ServerInterfaceDefinition.OPT_GET_HELP, valuePairs, new HelpParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 发布反馈
	 * 
	 * @param accountid
	 * @param ratelevel
	 * @param content
	 * @param stafftype
	 * @param mobile
	 * @return
	 */
	public Request getSuggestionRequest(String accountid, String ratelevel, String content, String stafftype, String mobile) {
		// Posts user feedback. All five arguments are sent under their own names, stafftype
		// included, and a null argument just drops its key from info. The trailing 8 selects
		// Request's four-argument constructor.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("ratelevel", ratelevel);
			jsonObject.put("content", content);
			jsonObject.put("stafftype", stafftype);
			jsonObject.put("mobile", mobile);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_POST_SUGGESTION, valuePairs, new SubBaseParser(),8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Fetches a statement by declareid for StatementParser. A null declareid leaves info as {},
	 * and the request is still built and returned.
	 */
	public Request getDeclareRequest(String declareid) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("declareid", declareid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_GET_DECLARE, valuePairs, new StatementParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}


	/**
	 * Posts a rating level for an account to OPT_POST_GRADE. Only accountid and ratelevel are
	 * sent. getSuggestionRequest sends ratelevel as well, but together with the feedback text.
	 */
	public Request getGradeRequest(String accountid, String ratelevel) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("ratelevel", ratelevel);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_POST_GRADE, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}


	/**
	 * 疾病分类目录检索
	 * 
	 * @param superiorsid
	 * @return
	 */
	public Request getHisSsicknessCatalogRequest(String superiorsid, String page, String count,String name) {
		// Searches the disease catalog one page at a time. page, count and name are strings and
		// are sent unchanged. A caller asking for page 2 with 20 rows therefore sends "page":"2"
		// and "count":"20" as JSON strings, not numbers.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			// superiorsid is added only when it is non-null. name is put without a check, but a
			// null name is skipped by fastjson anyway. So for a null value both paths give the
			// same info text, and a call with every filter null sends just page and count.
			if (superiorsid != null) {
				jsonObject.put("superiorsid", superiorsid);
			}
			
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("name", name);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_GET_SICKNESSCATALOG, valuePairs,
					new SicknessCatalogParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 疾病类型检索
	 * 
	 * @param catalogid
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getHisSsicknessIndexRequest(String catalogid, String page, String count,String name) {
		// Looks up disease entries inside one catalog, keyed by catalogid, with the same page,
		// count and name values as the catalog search. SicknessIndexParser reads the reply, and
		// the trailing 8 is passed to Request.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("catalogid", catalogid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("name", name);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_GET_SICKNESSINDEX, valuePairs, new SicknessIndexParser(),
					8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 疾病的参考资料检索
	 * 
	 * @param diagnosisid
	 * @return
	 */
	public Request getSicknessReferenceRequest(String diagnosisid) {
		// Loads reference material for a single diagnosisid. The one-argument
		// getHisDiagnosisIndexRequest sends the same single key to OPT_GET_DIAGNOSIS_REFERENCE, so
		// keep the two endpoints apart when editing either one.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("diagnosisid", diagnosisid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_GET_SICKNESSREFERENCE,
					valuePairs, new SicknessReferenceParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Diagnosis counterpart of getHisSsicknessCatalogRequest. It has the same keys and the same
	 * optional superiorsid, but uses the DIAGNOSISCATALOG endpoint, DiagnosisCatalogParser and the
	 * trailing 8.
	 */
	public Request getHisDiagnosisCatalogRequest(String superiorsid, String page, String count,String name) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			if (superiorsid != null) {
				jsonObject.put("superiorsid", superiorsid);
			}
			
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("name", name);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_GET_DIAGNOSISCATALOG, valuePairs,
					new DiagnosisCatalogParser(),8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Pages through the diagnoses of one catalog. The one-argument overload below has the same
	 * name but targets the reference endpoint, so the number of arguments alone decides which
	 * server call is made.
	 */
	public Request getHisDiagnosisIndexRequest(String catalogid, String page, String count,String name) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("catalogid", catalogid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("name", name);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_GET_DIAGNOSISINDEX, valuePairs, new DiagnosisIndexParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * One-argument overload that sends only diagnosisid, with DiagnosisReferenceParser and the
	 * trailing 8. A call with just "d1" therefore fetches references, while passing catalogid,
	 * page, count and name fetches a page of the index.
	 */
	public Request getHisDiagnosisIndexRequest(String diagnosisid) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("diagnosisid", diagnosisid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_GET_DIAGNOSIS_REFERENCE, valuePairs, new DiagnosisReferenceParser(),8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 教学培训
	 * @param page
	 * @param count
	 * @param teachid
	 * @return
	 */
	public Request getTeachRequest(String page, String count, String teachid) {
		// Pages teaching material with page and count. teachid is optional: it is put only when
		// non-null and is then sent beside page and count. TeachParser reads the reply, with the
		// trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			if (teachid != null) {
				jsonObject.put("teachid", teachid);
			}
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_GET_TEACH, valuePairs, new TeachParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	
	
	
	

	/**
	 * 上传认证资料
	 * @param accountid
	 * @param filecode
	 * @param staffid
	 * @param key
	 * @param idNumer
	 * @return
	 */

	public Request getUploadAuthInfoRequest(String accountid, String filecode,String staffid, String key,String idNumer) {
		// Five-argument upload of certification data. idNumer is sent under the key credentialid,
		// and key under key. The four-argument overload near the end of the class posts to the
		// same endpoint with the same parser but has no key field.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("filecode", filecode);
			jsonObject.put("staffid", staffid);
			jsonObject.put("key", key);
			
			jsonObject.put("credentialid", idNumer);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_POST_UPLOADDOCTORINFORMATION, valuePairs,
					new UpLoadingImageParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Posts profile text to the ...HEAD upload endpoint. accountid is always put. name, email,
	 * expertise and intro are each added only when StringUtil.isNotNull accepts them, so only the
	 * fields that pass reach the server. For example, with only email given, info holds accountid
	 * and email.
	 */
	public Request getUploadAuthInfoRequestTwo(String accountid, String name,String email, String expertise,String intro) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			if(StringUtil.isNotNull(name)){
				jsonObject.put("name", name);
			}
			if(StringUtil.isNotNull(email)){
				jsonObject.put("email", email);
			}
			if(StringUtil.isNotNull(expertise)){
				jsonObject.put("expertise", expertise);
			}
			if(StringUtil.isNotNull(intro)){
				jsonObject.put("intro", intro);
			}
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_POST_UPLOADDOCTORINFORMATIONHEAD, valuePairs,
					new UpLoadingImageParser());
			Log.v("wk", info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/****************************服务流程***********************************/
	/**
	 * 服务流程初始化
	 * 
	 * @param staffId
	 * @param bookedId
	 * @return
	 */
	public Request getStartServiceRequest(String staffId, String bookedId) {
		// Starts the service flow for a booking. staffId and bookedId keep their camel case in
		// info, unlike most keys here. StartServiceParser reads the reply, and the trailing 5 is
		// passed.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("staffId", staffId);
			jsonObject.put("bookedId", bookedId);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_POST_STARTSERVICE, valuePairs,
					new StartServiceParser(), 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 主题讨论
	 *
	 * @return Request
	 */
	public Request getZhuanTiRequest(BaseRequest baseRequest) {
		// Builds info from the public non-null fields of baseRequest through setRequestData, so
		// the JSON keys are that class's field names. setRequestData runs inside the try, so its
		// exceptions also end in a null return.
		Request request = null;
		try {
			request = new Request(ServerInterfaceDefinition.OPT_GETSUBJECTLIST, setRequestData(baseRequest),
					new ZhuanTiTiParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Requests a password-recovery code for a mobile number. The mobile goes into info under
	 * HttpConstants.REQUEST_CAPTCHA_MOBILE. captchaVerification is a separate form pair next to
	 * auth and info, so it is not part of the string auth is derived from.
	 */
	public Request getPasswordCodeRequest(String mobile, String captchaVerification) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(HttpConstants.REQUEST_CAPTCHA_MOBILE, mobile);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			valuePairs.put("captchaVerification", captchaVerification);
			request = new Request(ServerInterfaceDefinition.OPT_POST_FINDPASSWORD_VERTITY, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Changes a password with a captcha and sends stafftype as the fixed string 1006 to
	 * OPT_POST_FINDPASSWORD. getFirstSendOrder and getServerKonwledgeRequest send the same
	 * literal.
	 */
	public Request getChangePswRequest(String mobile, String captcha,String newpassword) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mobile", mobile);
			jsonObject.put("captcha", captcha);
			jsonObject.put("newpassword", newpassword);
			jsonObject.put("stafftype", "1006");
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_POST_FINDPASSWORD, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Fetches the certification data saved for an account and staff member. AuthDataParser reads
	 * the reply.
	 */
	public Request getAuthDataRequest(String accountid, String staffid) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_POST_GETAUTHDATA, valuePairs, new AuthDataParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Copies the public fields of baseRequest into jsonObject by reflection, using each field's
	 * name as the key and its current value as it is. Class.getFields returns only public fields,
	 * inherited and static ones included, so private fields never reach the JSON.
	 */
	public void putRequestData(JSONObject jsonObject, BaseRequest baseRequest) {
		try {
			Field[] fiedls = baseRequest.getClass().getFields();
			if (null != fiedls) {
				for (int i = 0; i < fiedls.length; i++) {
					// A field holding null is skipped, not written. An object with mobile set to
					// "m1" and password left null therefore yields the info text {"mobile":"m1"}.
					if (fiedls[i].get(baseRequest) != null) {
						jsonObject.put(fiedls[i].getName(), fiedls[i].get(baseRequest));
					}
				}
			}
		} catch (Exception e) {
			// An exception while reading a field ends the loop. Fields copied before it stay in
			// jsonObject, and setRequestData still serializes that partial object. A null
			// baseRequest throws at getClass, lands here too, and leaves jsonObject empty.
			e.printStackTrace();
		}
	}

	/**
	 * Turns a request object into the usual auth and info pair. It has no try of its own. A null
	 * baseRequest is absorbed inside putRequestData and gives info {}, while a failing
	 * getAuthJsonObject throws straight to the caller. In this class that caller is always a
	 * builder's try block.
	 */
	public Map<String, String> setRequestData(BaseRequest baseRequest) {

		Map<String, String> valuePairs = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		putRequestData(jsonObject, baseRequest);
		String info = jsonObject.toJSONString();
		valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
		valuePairs.put(PARAM_INFO, info);
		return valuePairs;
	}
	/**
	 * 举报
	 *
	 *
	 * @return
	 */
	public Request reportRequest(String customerid, String phone,String reason) {
		// Sends a report about a customer to OPT_REPORT. reason goes under the capitalised key
		// Content, which is part of the info text and so of the auth input.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("customerid", customerid);
			jsonObject.put("staffid", phone);
			jsonObject.put("Content", reason);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_REPORT, valuePairs, new ReportParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * The same reflective copy as putRequestData. Its parameter type is written with the full
	 * package name, but that is the same imported BaseRequest class, so both methods accept the
	 * same objects and produce the same JSON.
	 */
	public void putRequestData2(JSONObject jsonObject, com.brameria.hshhylyh.request.BaseRequest baseRequest) {
		try {
			Field[] fiedls = baseRequest.getClass().getFields();
			if (null != fiedls) {
				for (int i = 0; i < fiedls.length; i++) {
					if (fiedls[i].get(baseRequest) != null) {
						jsonObject.put(fiedls[i].getName(), fiedls[i].get(baseRequest));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 *详情
	 *
	 */
	public Request getSysMsgDetailRequest(String accountid, String id) {
		// Fetches one system message. The id argument is sent as messageid, and totype is the
		// fixed string 2. MySysMsgDetailParser reads the reply, with the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("messageid", id);
			jsonObject.put("totype","2");
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_MY_SYSMSG_DETAIL, valuePairs,
					new MySysMsgDetailParser(), 8);
			Log.e("wk", info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Counts the unread system messages of an account, using the same fixed totype as the detail
	 * and list builders. MyUnReadSysMsgParser reads the reply.
	 */
	public Request getMyUnReadSysMsgRequest(String accountid) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("totype","2");
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_MY_UNREADSYSMSG, valuePairs, new MyUnReadSysMsgParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取随机房间号
	 * @return
	 */
	public Request GetRoomRand() {
		// Requests a random room number with no arguments. The empty JSONObject serializes to {},
		// and that text is both the info pair and the input to auth.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_ROOM_RAND, valuePairs, new SheQuRoomRandListParser(),
					8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 专题论坛列表正式接口
	 *
	 * @param baseRequest
	 * @return
	 */
	public Request ZhuanTiLunTanList(BaseRequest baseRequest) {
		// Fetches the forum list from GET_DISSERTATION_FIXED. It shares ZhuanTiTiParser and the
		// setRequestData path with getZhuanTiRequest but adds the trailing 8.
		Request request = null;
		try {
			request = new Request(ServerInterfaceDefinition.GET_DISSERTATION_FIXED, setRequestData(baseRequest),
					new ZhuanTiTiParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Cancels a booking with a reason. bookedId is sent as bookedid and content as comment;
	 * SubBaseParser reads the result.
	 */
	public Request setCancelReason(String bookedId, String content) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("bookedid", bookedId);
			jsonObject.put("comment", content);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.CANCEL_BOOK, valuePairs, new SubBaseParser(),8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Reports a nurse's position. nurseid, longitude, latitude and cityname are always put, though
	 * fastjson drops any of them that is null.
	 */
	public Request upPositonInfo(String nurseid, String longitude, String latitude, String provincename, String cityname,
			String districtname) {

		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			// provincename and districtname are put only when TextUtils.isEmpty is false, that is,
			// when they are neither null nor zero-length. A call with provincename "" and
			// districtname null therefore sends neither key, while a cityname of "" is still sent.
			if (!TextUtils.isEmpty(provincename)) {
				jsonObject.put("provincename", provincename);
			}
			jsonObject.put("cityname", cityname);
			if (!TextUtils.isEmpty(districtname)) {
				jsonObject.put("districtname", districtname);
			}
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.UP_POSITIONINFO, valuePairs, new SubBaseParser(),8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取二维码链接
	 *
	 * @param id
	 * @return
	 */
	public Request getQRById(String id) {
		// Asks for a QR code link. The id goes straight into the form map as a pair named id, with
		// no info JSON and no auth pair. QRCodePageParser reads the reply.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put("id", id);
			request = new Request(ServerInterfaceDefinition.GET_QR_CODE, valuePairs, new QRCodePageParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取欢迎页面图片
	 *
	 * @return
	 */
	public Request getSplashPic() {
		// Fetches splash-screen images with the fixed values client=nurse and
		// queryStep=guide_backgroud, spelled as written. SplashPageParser reads the reply, with
		// the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("client", "nurse");
			jsonObject.put("queryStep", "guide_backgroud");
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_GUIDE, valuePairs, new SplashPageParser(),8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 根据银行卡卡号获取银行卡名称
	 *
	 * @param cardno 银行卡号
	 */
	public Request getBankTheName(String cardno) {
		// Looks up a bank name from a card number. BankNarcdTheOne reads the reply.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("cardno", cardno);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_BANKCARDNAME, valuePairs, new BankNarcdTheOne());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 根据用户登录账号获取用户提款信息
	 *
	 * @param accountid 登录帐号
	 */
	public Request getAccountWithdrawByAccountid(String accountid) {
		// Loads the withdrawal details stored for an account. GetMoneyTypeParser reads the reply.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GETACCOUNTWITHDRAWBYACCOUNTID, valuePairs, new GetMoneyTypeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 保存用户提款信息
	 *
	 */
	public Request setAccountWithdraw(String id,String accountid,String staffid,String stafftype,String personname,
									  String bankname,int accounttype,String cardno) {
		// Saves withdrawal details. accounttype is an int and serializes as a JSON number, so a
		// value of 1 appears as "accounttype":1 while the other fields are strings. A null id
		// drops the id key from info.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("stafftype", stafftype);
			jsonObject.put("personname", personname);
			jsonObject.put("bankname", bankname);
			jsonObject.put("accounttype", accounttype);
			jsonObject.put("cardno", cardno);
			jsonObject.put("id", id);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.SETACCOUNTWITHDRAW, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取护士老家行政区划 省级
	 */
	public Request getNurseProvice(String parentid){
		// Province list for a nurse's home region. The map holds a single pair and has neither
		// info nor auth. The city and district builders below use the same shape, with
		// GetNurseCityParser and the trailing 7.
		Request request = null;
		try {
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put("", "0");
			request = new Request(ServerInterfaceDefinition.GET_NURSE_PROVINCE, valuePairs, new GetNurseCityParser(),7);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取护士老家行政区划 市级
	 * @param cityParentCode
	 * @return
	 */
	public Request getNurseCity(String cityParentCode){
		// City level. The given parent code is the value of the single map pair, under the same
		// key as in getNurseProvice; only the endpoint differs.
		Request request = null;
		try {
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put("", cityParentCode);
			request = new Request(ServerInterfaceDefinition.GET_NURSE_CITY, valuePairs, new GetNurseCityParser(),7);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取护士老家行政区划 区级
	 * @param cityParentCode
	 * @return
	 */
	public Request getNurseDistrict(String cityParentCode){
		// District level, built like getNurseCity but with GET_NURSE_DISTRICT. The three region
		// builders differ only in endpoint and in the value they put in the map.
		Request request = null;
		try {
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put("", cityParentCode);
			request = new Request(ServerInterfaceDefinition.GET_NURSE_DISTRICT, valuePairs, new GetNurseCityParser(),7);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 *
	 * @param accountid     用户登录账号
	 * @param provincebymap     地图匹配的省区编码
	 * @param citybymap 地图匹配的市县编码
	 * @param districtbymap     地图匹配的区县编码
	 * @param longitude 经度
	 * @param latitude  纬度
	 * @param detailedaddress   地址
	 * @return
	 */
	public Request saveRegularLocation(String id,String accountid,String stafftype,String provincebymap,String citybymap,String districtbymap,
									   String longitude,String latitude,String detailedaddress){
		// Saves a regular address, with every value sent as given; a null id is dropped from info.
		// changeCommonLocation posts to the same SAVE_REGULAR_LOCATION endpoint and adds the
		// ismain field.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id",id);
			jsonObject.put("accountid", accountid);
			jsonObject.put("stafftype", stafftype);
			jsonObject.put("provincebymap", provincebymap);
			jsonObject.put("citybymap", citybymap);
			jsonObject.put("districtbymap", districtbymap);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			jsonObject.put("detailedaddress", detailedaddress);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.SAVE_REGULAR_LOCATION, valuePairs, new SubBaseParser(),8);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取常用地址
	 * @return
	 */
	public Request getRegularLocation(String accountid){
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_REGULAR_LOCATION, valuePairs, new GetRegularLocationParser(),8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 修改常用地址信息
	 *
	 */
	public Request changeCommonLocation(String id,String accountid,String provincebymap,String citybymap,String districtbymap,
										String detailedaddress,String longitude,String latitude,String ismain,String stafftype){
		// Edits a regular address through the same endpoint as saveRegularLocation. Besides the
		// shared keys it sends ismain, and it takes its arguments in a different order, so check
		// positions when calling it.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id",id);
			jsonObject.put("accountid", accountid);
			jsonObject.put("provincebymap", provincebymap);
			jsonObject.put("citybymap", citybymap);
			jsonObject.put("districtbymap", districtbymap);
			jsonObject.put("detailedaddress", detailedaddress);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			jsonObject.put("ismain", ismain);
			jsonObject.put("stafftype", stafftype);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.SAVE_REGULAR_LOCATION, valuePairs, new SubBaseParser(),8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 删除常用地址
	 *
	 */
	public Request deleteCommonLocation(String id){
		// Deletes one regular address by id, with the trailing 8. SubBaseParser reads the result.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.DELETE_USER_REGULAR_LOCATION, valuePairs, new SubBaseParser(),8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 工作设置--科别数据
	 *
	 * @param nurseid 护士id
	 * @return
	 */
	public Request getDepAndSkillData(String nurseid) {
		// Loads a nurse's departments and skills together for MySkillParser. modifyDep and
		// modifySkill save each list separately.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_ALL_NURSE_SKILLS, valuePairs,
					new MySkillParser());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取所有科别信息
	 *
	 */
	public Request getAllDepData(String nurseid) {
		// Lists all departments for a nurse. getAllSkillData sends the same info to
		// GET_NURSE_SKILL, and both replies go through ServerProjectInfoParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_NURSE_DEP, valuePairs,
					new ServerProjectInfoParser());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 修改科别信息
	 *
	 */
	public Request modifyDep(String nurseid,String deptids) {
		// Saves a nurse's departments. deptids is one string, so joining several ids into it is up
		// to the caller.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("deptids", deptids);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.MODIFY_DEP, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取所有护理项目信息
	 *
	 */
	public Request getAllSkillData(String nurseid) {
		// Skill counterpart of getAllDepData; only the endpoint differs.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_NURSE_SKILL, valuePairs,
					new ServerProjectInfoParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 修改护理项目信息
	 *
	 */
	public Request modifySkill(String nurseid,String deptids) {
		// Saves skills. The deptids argument is sent under the key skills, so the parameter name
		// does not match the JSON field.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("skills", deptids);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.MODIFY_SKILL, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取首页轮播图
	 * @return
	 */
	public Request getHomePageDateRequest(){
		// Home-page carousel images. There are no arguments, so info and auth are both built from
		// {}. HomeServiceDateParser reads the reply.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_INDEXIMAGESFORNURSECLIENT, valuePairs,
					new HomeServiceDateParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取服务知识类目信息
	 *
	 * @param pageNume
	 * @return
	 */
	public Request getServerKonwledgeRequest(int pageNume) {
		// Pages news items for the knowledge section. pageNume is an int and is sent as a JSON
		// number, and labe is the fixed string 1006. The trailing 2 is passed to Request.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("token", "");
			jsonObject.put("page", pageNume);
			jsonObject.put("labe", "1006");
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_NEWSNURSE_ALLNEWS, valuePairs,
					new ServerKnowledgeParser(), 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取护士抢单的基本需求信息
	 *
	 * @param staffId
	 * @param
	 * @return
	 */
	public Request getNurseServiceOrderInfoRequest(String staffId) {
		// Fetches open-order requirements for a staff member. staffId is added only when
		// StringUtil.isNotNull accepts it. staffType always comes from the logged-in user held by
		// softApplication, and statusTag is fixed at 1. The trailing 5 is passed.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			if(StringUtil.isNotNull(staffId)){
				jsonObject.put("staffId", staffId);
			}
			// If getUserInfo() returns null, reading stafftype throws. The exception is caught
			// below and the method returns null.
			jsonObject.put("staffType", softApplication.getUserInfo().stafftype);
			jsonObject.put("statusTag", "1");
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_NURSE_SERVICE_ORDERINFO, valuePairs,
					new NurseNoServiceOrderInfoParser(), 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取成人慢病知识
	 * @return
	 */
	public Request getHealthKnowledgeRequest(){
		// Fetches the chronic-disease knowledge tree with an empty map, so no info and no auth
		// pair are sent. HealthKnowledgeParser reads the reply, with the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			Map<String, String> valuePairs = new HashMap<String, String>();
			request = new Request(ServerInterfaceDefinition.GET_NURSE_TEACH, valuePairs,
					new HealthKnowledgeParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取成人慢病知识 最低的一级标题
	 * @return
	 */
	public Request getHealthKnowledgeListRequest(String id){
		// Fetches the entries under one knowledge node by id. HealthKnowledgeListParser reads the
		// reply, with the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_NURSE_TEACH_BY_TYPEID, valuePairs,
					new HealthKnowledgeListParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 专题论坛详情
	 * @param accountid
	 * @param id
	 * @return
	 */
	public Request getZhuanTiDetailRequest(String accountid,String followtype,String id,String type){

		// Loads a forum topic for web display, sending accountid, followtype, id and type
		// unchanged. Its catch block prints nothing, so a failure shows only as the null return.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("followtype", followtype);
			jsonObject.put("id", id);
			jsonObject.put("type",type);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_THREAD_WEB, valuePairs,
					new ZhuanTiDetailForWebParser(), 8);
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 验证码登录获得短信验证码
	 */
	public Request getLoginCodeRequest(String mobile, String channel) {
		// Requests a login SMS code. request has no initial value; Java's definite-assignment rule
		// is met because the try path and the catch path both assign it.
		Request request;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(HttpConstants.REQUEST_CAPTCHA_MOBILE, mobile);
			jsonObject.put("stafftype", NormalDataUtil.getStaffType(false));
			jsonObject.put("channel", channel);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_CAPTCHA_FOR_LOGIN, valuePairs,
					new GetSmsCodeParser());
		} catch (Exception e) {
			e.printStackTrace();
			request = null;
		}
		return request;
	}
	/**
	 * 修改密码获得短信验证码
	 */
	public Request getCaptchaCodeByModifyPwd(String mobile, String captchaVerification) {
		// Requests a password-change SMS code. Unlike getPasswordCodeRequest, captchaVerification
		// is put inside info here, so it is part of the auth input.
		Request request;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(HttpConstants.REQUEST_CAPTCHA_MOBILE, mobile);
			jsonObject.put("stafftype", NormalDataUtil.getStaffType(false));
			jsonObject.put("captchaVerification", captchaVerification);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_CAPTCHA_FOR_MODIFY_PWD, valuePairs,
					new GetSmsCodeParser());
		} catch (Exception e) {
			e.printStackTrace();
			request = null;
		}
		return request;
	}
	/**
	 * 获取一级或者二级医院区域
	 * @return
	 */
	public Request getFirstLevelHospitalAreaRequest(){
		// Top-level hospital areas. The map is empty, so neither info nor auth is sent.
		// getSecondLevelHospitalAreaRequest uses the same parser with an areacode.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			Map<String, String> valuePairs = new HashMap<String, String>();
			request = new Request(ServerInterfaceDefinition.GET_GET_AREABY_LEVEL1, valuePairs,
					new FirstLevelDeptByClinicParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取二级或者三级医院区域
	 * @return
	 */
	public Request getSecondLevelHospitalAreaRequest(String areacode){
		// Sub-areas of one areacode, read by the same FirstLevelDeptByClinicParser as the first
		// level.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("areacode", areacode);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_GET_AREABY_LEVEL2, valuePairs,
					new FirstLevelDeptByClinicParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 注册时获取工作年信息
	 */
	public Request getWorkYearRequest() {
		// Work-year options for registration, sent with an empty map, LoginMilldeListParser and
		// the trailing 8. getProfessionalRequest and getClinicLevelRequest share this parser.
		Request request = null;
		try {
			Map<String, String> valuePairs = new HashMap<String, String>();
			request = new Request(ServerInterfaceDefinition.GET_WORK_YEAR, valuePairs,
					new LoginMilldeListParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取护士的职业
	 */
	public Request getProfessionalRequest(String stafftype) {
		// Professions for a stafftype, with the usual info and auth pairs.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("stafftype", stafftype);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PROFESSIONAL, valuePairs,
					new LoginMilldeListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取"护士"注册时医疗机构等级信息
	 */
	public Request getClinicLevelRequest() {
		// Clinic levels. Like getWorkYearRequest it sends an empty map, but it passes no trailing
		// int.
		Request request = null;
		try {
			Map<String, String> valuePairs = new HashMap<String, String>();
			request = new Request(ServerInterfaceDefinition.GET_CLINIC_LEVEL, valuePairs,
					new LoginMilldeListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 根据区域获取医院列表
	 * @return
	 */
	public Request getHospitalGroupRequest(String areacode,String isself){
		// Hospitals in an area. areacode and isself are sent as given, with the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("areacode", areacode);
			jsonObject.put("isself", isself);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_CLINIC_BYAREA, valuePairs,
					new HospitalGroupParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 添加医院
	 */
	public Request addHospitalRequest(String hospitalName,String hospitalAreaCode,String hospitalGrade){
		// Adds a hospital. hospitalName, hospitalAreaCode and hospitalGrade are sent as name,
		// areacode and levelid, and AddDeptParser reads the reply.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("name", hospitalName);
			jsonObject.put("areacode", hospitalAreaCode);
			jsonObject.put("levelid", hospitalGrade);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.ADD_CLINIC, valuePairs,
					new AddDeptParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Converts a place name into its area code. level is concatenated into a string, so level 2
	 * becomes "2", and it is sent under the key levle exactly as spelled.
	 */
	public Request getCityCode(String city,int level){
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("areaname", city);
			jsonObject.put("levle", ""+level);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.CONVERT_ADDRESS_TO_CODE, valuePairs,
					new CityCodeParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取服务端的版本号
	 * @return
	 */
	public Request getVersionUpgradeRequest(String appversion){
		// Asks for version information. type is fixed to 2000 and appversion is passed through.
		// channel is read through SoftApplication.getAppMetaData under the key UMENG_CHANNEL; if
		// that lookup returns null, fastjson drops the channel key.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", "2000");
			jsonObject.put("appversion", appversion);
			jsonObject.put("channel",SoftApplication.getAppMetaData(SoftApplication.softApplication,"UMENG_CHANNEL"));
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_VERSION_CODE, valuePairs,
					new VersionCodeParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 查询驳回原因
	 */
	public Request queryRejectReason(String accountid) {
		// Reads why an account's certification was rejected. QueryRejectParser reads the reply.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.QUERY_REJECT, valuePairs, new QueryRejectParser());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取抢单详情
	 *
	 * @return Request
	 */
	public Request getRobOrderDetail(String nurseid, String page, String pageNum, String pageSize,
			String latitude, String longitude, String staffType) {
		// Builds the order-grab detail query. Each argument is null-checked, so only the non-null
		// ones go into info, and nurseid is sent as staffId. The catch block prints nothing.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			if (nurseid != null) {
				jsonObject.put("staffId", nurseid);
			}
			if (page != null) {
				jsonObject.put("page", "1");
			}
			if (pageNum != null) {
				jsonObject.put("pageNum", pageNum);
			}
			if (pageSize != null) {
				jsonObject.put("pageSize", pageSize);
			}
			if (latitude != null) {
				jsonObject.put("latitude", latitude);
			}
			if (longitude != null) {
				jsonObject.put("longitude", longitude);
			}
			if (staffType != null) {
				jsonObject.put("staffType", staffType);
			}
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_ROB_ORDER_DETAIL, valuePairs, new RobOrederDetailParser(), 5);
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 获取抢单列表
	 * @param nurseid
	 * @return
	 */
	public Request getRobOrderList(String nurseid) {
		// Lists grab-order entries for a nurse. A failure returns null without printing.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_ROBORDER_LIST, valuePairs, new RobOrderDetailListParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 删除抢单列表信息
	 * @param nurseid
	 * @param type
	 * @param id
	 * @return
	 */
	public Request getRobOrderDelete(String nurseid,String type,String id) {
		// Deletes a grab-order entry, identified by nurseid, type and id together.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("type", type);
			jsonObject.put("id", id);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_ROBORDER_DELETE, valuePairs, new RobOrderDeleteParse());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 判断是否第一次使用
	 * @param orderid 用户id
	 * @return
	 */
	public Request getIsFirst(String orderid) {
		// Asks whether an account is on first use. The orderid argument is sent as accountid.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", orderid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_IS_FIRST, valuePairs, new IsFirstParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 修改第一次使用状态
	 * @param orderid 用户id
	 * @return
	 */
	public Request getChangeFirst(String orderid) {
		// Resets the first-use state for the same accountid. DoCallParser reads the reply, as it
		// does for most phone-order write calls below.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", orderid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_CHANGE_FIRST, valuePairs, new DoCallParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 获取电话接单详情
	 * @param orderid
	 * @return
	 */
	public Request getPhoneCallDetail(String orderid) {
		// Details of one phone order, keyed by orderid and read by PhoneCallDetailParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderid", orderid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PATENT_DETAIL, valuePairs, new PhoneCallDetailParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 获取电话接单放弃详情
	 * @param orderid
	 * @return
	 */
	public Request getPhoneCallGiveUpDetail(String orderid) {
		// Details of a given-up phone order. It uses the same orderid key, with
		// GiveUpDoCallDetailParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderid", orderid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PHONECALL_GIVEUP_DETAIL, valuePairs, new GiveUpDoCallDetailParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 获取电话接单放弃
	 * @param orderid
	 * @return
	 */
	public Request getPhoneCallGiveUp(String orderid, String canclereason) {
		// Gives up a phone order, sending the reason under canclereason as spelled.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderid", orderid);
			jsonObject.put("canclereason", canclereason);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PHONECALL_GIVEUP, valuePairs, new DoCallParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 获取电话接单
	 * @param orderid
	 * @return
	 */
	public Request getDoCall(String orderid) {
		// Places the call for a phone order with direction fixed to 0, passing the trailing 1 to
		// Request.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderid", orderid);
			jsonObject.put("direction", "0");
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PHONECALL_DOCALL, valuePairs, new DoCallParser(), 1);
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 获取电话接单时间数据
	 * @param id
	 * @return
	 */
	public Request getShowSelectTime(String id) {
		// Time-selection data for one id, read by ShowSelectTimeParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PHONECALL_SHOWSELECTIME, valuePairs, new ShowSelectTimeParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 添加电话接单时间段
	 * @param accountid
	 * @param specificationtype
	 * @param specification
	 * @param begintime
	 * @param endtime
	 * @return
	 */
	public Request getAddConsultationTime(String accountid, String specificationtype, String specification,
			String begintime, String endtime) {
		// Adds a consultation time slot for an account. getChangeConsultationTime sends the same
		// slot fields but is keyed by id instead of accountid.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("specificationtype", specificationtype);
			jsonObject.put("specification", specification);
			jsonObject.put("begintime", begintime);
			jsonObject.put("endtime", endtime);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PHONECALL_ADDCONSULATATIONTIME, valuePairs, new DoCallParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 更换电话接单时间
	 * @param id
	 * @param specificationtype
	 * @param specification
	 * @param begintime
	 * @param endtime
	 * @return
	 */
	public Request getChangeConsultationTime(String id, String specificationtype, String specification,
			String begintime, String endtime) {
		// Edits an existing slot, identified by id.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			jsonObject.put("specificationtype", specificationtype);
			jsonObject.put("specification", specification);
			jsonObject.put("begintime", begintime);
			jsonObject.put("endtime", endtime);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PHONECALL_CHANGETIME, valuePairs, new DoCallParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 删除电话接单时间段
	 * @param id
	 * @return
	 */
	public Request getDelteTime(String id) {
		// Deletes a slot by id. getDeltePrice sends the same single key to the price endpoint.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PHONECALL_DELETETIME, valuePairs, new DoCallParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 闭合时间段
	 * @param id
	 * @return Request
	 */
	public Request getCloseTime(String id, String type) {
		// Closes a slot, passing type through unchanged.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			jsonObject.put("type", type);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PHONECALL_CLOSETIME, valuePairs, new DoCallParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 获取我的排班
	 * @param accountid
	 * @return  Request
	 */
	public Request getMySchedul(String accountid) {
		// Schedule for an account, read by DoCallMySchedulParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PHONECALL_MYSCHEDUL, valuePairs, new DoCallMySchedulParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 删除电话接单价格
	 * @param id
	 * @return  Request
	 */
	public Request getDeltePrice(String id) {
		// Deletes a price entry by id.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PHONECALL_DELETEPRICE, valuePairs, new DoCallParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 获取电话接单列表
	 * @param accountid
	 * @param pagenum
	 * @param pagesize
	 * @param status
	 * @return  Request
	 */
	public Request getPhoneCallList(String accountid,String pagenum,String pagesize,String status) {
		// Pages phone orders. pagenum, pagesize and status are strings sent as given, and
		// PhoneCallListParser reads the list.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("pagenum", pagenum);
			jsonObject.put("pagesize", pagesize);
			jsonObject.put("status", status);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PHONECALL_GETORDERLIST, valuePairs, new PhoneCallListParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 完成订单
	 * @param id
	 * @return  Request
	 */
	public Request getFinishOrder(String id) {
		// Finishes an order; the id argument is sent as orderid.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderid", id);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_FINISH_ORDER, valuePairs, new DoCallParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 新增电话接单价格
	 * @param accountid 用户账号ID
	 * @param specificationtype
	 * @param price  价格
	 * @return
	 */
	public Request getAddPrice(String accountid,String specificationtype,String  price ) {
		// Adds a price for a specification type. price stays a string in info.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("specificationtype", specificationtype);
			jsonObject.put("price", price);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PHONECALL_ADDPRICE, valuePairs, new DoCallParser());
		} catch (Exception e) {
		}
		return request;
	}


	/**
	 * 获取省级区域
	 *
	 * @param parentid 父节点id
	 */
	public Request getCityByPid1(String parentid) {
		// Child areas of parentid, read by AreaListParser with the trailing 8. The catch block
		// prints nothing.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("parentid", parentid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_AREABYPARENT, valuePairs, new AreaListParser(),8);
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 查询是否要强制用户上传身份证
	 */
	public Request getConfusionidCard(String nurseid, String stafftype) {
		// Asks whether an ID card upload is required. nurseid is sent as staffid.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("staffid", nurseid);
			jsonObject.put("stafftype", stafftype);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_id_card, valuePairs, new SubBaseParser(),8);
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 校验身份证号后缀
	 */
	public Request checkIdCardSuffix(String nurseid, String stafftype, String idcardsuffix) {
		// Checks an ID-card suffix, using the same staffid and stafftype keys plus idcardsuffix.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("staffid", nurseid);
			jsonObject.put("stafftype", stafftype);
			jsonObject.put("idcardsuffix", idcardsuffix);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.CHECK_IDCARD, valuePairs, new SubBaseParser(),8);
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 发送新手机的验证码
	 *
	 */
	public Request getNewPhoneCaptcha(String accountId, String stafftype, String mobile, String captchaVerification) {
		// Sends a code to a new phone number. The account key here is the camel-case accountId,
		// not accountid as elsewhere, and captchaVerification travels inside info.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountId", accountId);
			jsonObject.put("stafftype", stafftype);
			jsonObject.put("mobile", mobile);
			jsonObject.put("captchaVerification", captchaVerification);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.CHECK_NEW_PHONE_CAPTCHA, valuePairs, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 修改新手机
	 */
	public Request getNewPhone(String accountId, String stafftype, String mobile, String captcha) {
		// Switches the account to the new mobile number with its captcha, using the same accountId
		// key.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountId", accountId);
			jsonObject.put("stafftype", stafftype);
			jsonObject.put("mobile", mobile);
			jsonObject.put("captcha", captcha);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.CHANGE_MOBILE, valuePairs, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * Share information for a staff member, read by ShareInfoParser.
	 */
	public Request getShareInfo(String staffid, String stafftype) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("staffid", staffid);
			jsonObject.put("stafftype", stafftype);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SHARE_INFO, valuePairs, new ShareInfoParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * 根据云His分享内容的url,获取该url在服务器端对应的id值
	 *
	 *
	 * @return
	 */
	public Request getYunHisInfo(String webInfo) {
		// Maps a shared page to its server-side id. webInfo is sent under url, and the trailing 2
		// is passed.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("url",webInfo);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_YUNHIS_SHARE_INFO, valuePairs, new YunHisShareInfoParser(),2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取抢单列表信息
	 * @param resourceSize
	 * @param page
	 * @return
	 */
	public Request getSendOrder(int resourceSize, int page) {
		// Pages open orders. resourceSize and page are ints and become JSON numbers under pageSize
		// and pageNum, so (10, 1) gives "pageSize":10 and "pageNum":1. staffType is read from the
		// logged-in user through the static SoftApplication.softApplication, and a missing user
		// info ends in a null return.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("pageSize", resourceSize);
			jsonObject.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
			jsonObject.put("pageNum", page);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SEND_ORDER, valuePairs, new SendOrderParser(), 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取第一次抢单列表信息
	 * @param resourceSize
	 * @param page
	 * @return
	 */
	public Request getFirstSendOrder(int resourceSize, int page) {
		// The same query as getSendOrder, but staffType is the literal 1006, so this builder does
		// not depend on the user info being loaded.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("pageSize", resourceSize);
			jsonObject.put("staffType", "1006");
			jsonObject.put("pageNum", page);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SEND_ORDER, valuePairs, new SendOrderParser(), 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}


	/**
	 * 向服务端发送用户信息
	 */
	public Request getShareInfoForHealth(String mobile) {
		// Sends a mobile number with type taken from NormalDataUtil.getStaffType(false), passing
		// the trailing 3. The catch block sets request to null explicitly.
		Request request;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mobile", mobile);
			jsonObject.put("type", NormalDataUtil.getStaffType(false));
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.SEND_SHAREINFO, valuePairs, new SubBaseParser(),3);
		} catch (Exception e) {
			e.printStackTrace();
			request = null;
		}
		return request;
	}
	

	//获取app广告页
	public Request getAPPAdvertisingInfo(String clienttype) {
		// Advertising page for a client type. info is put before auth here, which makes no
		// difference to the HashMap that holds them.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("clienttype", clienttype);
			String info = jsonObject.toJSONString();
			HashMap<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_INFO, info);
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			
			request = new Request(ServerInterfaceDefinition.GET_APP_ADVERTISING_INFO, valuePairs,
					new AdvertisementInfoParser(),8);
		} catch (Exception e) {
		}
		return request;
	}


	/**
	 * Password login. baseRequest's public non-null fields form info through setRequestData,
	 * NewPersonInfoParser reads the profile, and the trailing 6 is passed.
	 * getNewLoginRequestByCaptcha differs only in its endpoint.
	 */
	public Request getNewLoginRequest(BaseRequest baseRequest) {
		Request request = null;
		try {
			request = new Request(ServerInterfaceDefinition.LOGIN2, setRequestData(baseRequest),
					new NewPersonInfoParser(), 6);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Sends a login SMS code built from baseRequest's fields. getNewSendCodeRegiestRequest is the
	 * registration version, with the same parser and trailing 5.
	 */
	public Request getNewSendCodeLoginRequest(BaseRequest baseRequest) {
		Request request = null;
		try {
			request = new Request(ServerInterfaceDefinition.SENDCODE, setRequestData(baseRequest),
					new NewGetSmsCodeParser(), 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Code login to CODE_LOGIN, with the same parser and trailing 6 as getNewLoginRequest.
	 */
	public Request getNewLoginRequestByCaptcha(BaseRequest baseRequest) {
		Request request = null;
		try {
			request = new Request(ServerInterfaceDefinition.CODE_LOGIN, setRequestData(baseRequest),
					new NewPersonInfoParser(), 6);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 注册验证码
	 *
	 * @param baseRequest
	 * @return
	 */
	public Request getNewSendCodeRegiestRequest(BaseRequest baseRequest) {
		Request request = null;
		try {
			request = new Request(ServerInterfaceDefinition.REGIEST_SENDCODE, setRequestData(baseRequest),
					new NewGetSmsCodeParser(), 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Checks a registration code built from baseRequest's fields. NewSubBaseParser reads the
	 * reply.
	 */
	public Request getNewcheckCaptchaRequest(BaseRequest baseRequest) {
		Request request = null;
		try {
			request = new Request(ServerInterfaceDefinition.REGIEST_CHECK, setRequestData(baseRequest),
					new NewSubBaseParser(), 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}


	/**
	 * 加载人脸识别授权图片
	 *
	 * @return
	 */
	public Request loadFileImage() {
		// Uses a Request constructor without a map: only the endpoint, LoadFileParser and 5 are
		// passed. getUploadFacePicture posts to the same FACE_IMGURL endpoint but with a map.
		Request request = null;
		try {
			request = new Request(ServerInterfaceDefinition.FACE_IMGURL, new LoadFileParser(), 5);
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * Posts to FACE_IMGURL with info {"moduleName":"book"} and no auth pair. UpFacePictureParser
	 * reads the reply.
	 */
	public Request getUploadFacePicture() {
		Request request = null;
		try {
			JSONObject json = new JSONObject();
			json.put("moduleName","book");
			String strjson = json.toJSONString();
			Map<String,String> map = new HashMap<>();
			
			map.put(PARAM_INFO, strjson);
			request = new Request(ServerInterfaceDefinition.FACE_IMGURL, map, new UpFacePictureParser(), 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Sets the video status for a detailId, with state fixed to 2. VideoStatusParser reads the
	 * reply and the trailing 5 is passed; a failure returns null without printing.
	 */
	public Request getAnstwer(String detailId) {
		Request request = null;
		try {
			JSONObject json = new JSONObject();
			json.put("detailId",detailId);
			json.put("state","2");
			String strjson = json.toJSONString();
			Map<String,String> map = new HashMap<>();
			map.put(PARAM_AUTH, softApplication.getAuthJsonObject(strjson));
			map.put(PARAM_INFO, strjson);
			request = new Request(ServerInterfaceDefinition.VIDEO_STATUS, map, new VideoStatusParser(), 5);
		} catch (Exception e) {
		}
		return request;
	}

	// ---- Builders below are ones the screens call. Each one
	// follows the pattern above: the arguments go into info, auth is computed from info. ----

	/**
	 * 专题列表 (sort: 1 hot / 2 time; threadtype: category code)
	 *
	 * @param sort
	 * @param threadtype
	 * @param page
	 * @param count
	 * @return
	 */
	public Request GetsubjectListRequest(String sort, String threadtype, String page, String count) {
		// All four values are strings and are sent as given to GET_SUBJECT_LIST.
		// GetsubjectListParser reads the list.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("sort", sort);
			jsonObject.put("threadtype", threadtype);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SUBJECT_LIST, valuePairs, new GetsubjectListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 我发布的专题
	 *
	 * @param accountid
	 * @param page
	 * @param count
	 * @return
	 */
	public Request GetMysubjectListRequest(String accountid, String page, String count) {
		// Topics an account published. GetMyReplaysubjectListRequest sends the same info to a
		// different endpoint, and both use GetsubjectListParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_MY_SUBJECT_LIST, valuePairs, new GetsubjectListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 我回复过的专题
	 *
	 * @param accountid
	 * @param page
	 * @param count
	 * @return
	 */
	public Request GetMyReplaysubjectListRequest(String accountid, String page, String count) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_MY_REPLY_SUBJECT_LIST, valuePairs, new GetsubjectListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 专题详情
	 *
	 * @param id
	 * @param accountid
	 * @return
	 */
	public Request GetsubjectDetailRequest(String id, String accountid) {
		// One topic's detail for an id, sent with accountid.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			jsonObject.put("accountid", accountid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SUBJECT_DETAIL, valuePairs, new GetsubjectDetailParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 专题评论列表
	 *
	 * @param threadid
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getCommentRequest(String threadid, String page, String count) {
		// Comments under a thread, paged. getReplyRequest uses the same GetCommentParser for the
		// replies under one comment.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("threadid", threadid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SUBJECT_COMMENT, valuePairs, new GetCommentParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 评论专题
	 *
	 * @param accountid
	 * @param threadid
	 * @param content
	 * @return
	 */
	public Request addCommentRequest(String accountid, String threadid, String content) {
		// Posts a comment on a thread. SubBaseParser reads only the outcome.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("threadid", threadid);
			jsonObject.put("content", content);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.ADD_SUBJECT_COMMENT, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 回复评论
	 *
	 * @param accountid
	 * @param topicid
	 * @param threadid
	 * @param content
	 * @return
	 */
	public Request addReplyRequest(String accountid, String topicid, String threadid, String content) {
		// Posts a reply, sending topicid and threadid together with the content.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("topicid", topicid);
			jsonObject.put("threadid", threadid);
			jsonObject.put("content", content);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.ADD_SUBJECT_REPLY, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 一条评论的回复列表
	 *
	 * @param topicid
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getReplyRequest(String topicid, String page, String count) {
		// Replies under one topicid, paged and read like comments.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("topicid", topicid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SUBJECT_REPLY, valuePairs, new GetCommentParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 关注专题
	 *
	 * @param staffid
	 * @param stafftype
	 * @param followid
	 * @return
	 */
	public Request addInterflowByStaffRequest(String staffid, String stafftype, String followid) {
		// Follows a topic. closeInterflowByStaffRequest sends the same three keys to
		// CLOSE_INTERFLOW_BY_STAFF.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("staffid", staffid);
			jsonObject.put("stafftype", stafftype);
			jsonObject.put("followid", followid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.ADD_INTERFLOW_BY_STAFF, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 取消关注专题
	 *
	 * @param staffid
	 * @param stafftype
	 * @param followid
	 * @return
	 */
	public Request closeInterflowByStaffRequest(String staffid, String stafftype, String followid) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("staffid", staffid);
			jsonObject.put("stafftype", stafftype);
			jsonObject.put("followid", followid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.CLOSE_INTERFLOW_BY_STAFF, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 创建专题; sent by UpLoadImageHelper.upLoadingImageArray with the pictures (part "files")
	 *
	 * @param accountid
	 * @param threadtype
	 * @param name
	 * @param content
	 * @return
	 */
	public Request CreatesubjectRequest(String accountid, String threadtype, String name, String content) {
		// Creates a topic; CreatesubjectParser reads the reply, with the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("threadtype", threadtype);
			jsonObject.put("name", name);
			jsonObject.put("content", content);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_ADDTOPIC, valuePairs, new CreatesubjectParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 话题详情
	 *
	 * @param accountid
	 * @param type
	 * @param id
	 * @param followtype
	 * @return
	 */
	public Request GetTopicInfoRequest(String accountid, String type, String id, String followtype) {
		// Topic information keyed by id, with type and followtype passed through.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("type", type);
			jsonObject.put("id", id);
			jsonObject.put("followtype", followtype);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_TOPIC_INFO, valuePairs, new GetTopicInfoParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 附近病友
	 *
	 * @param name
	 * @param diseaseid
	 * @param pagesize
	 * @param pagenum
	 * @param longitude
	 * @param latitude
	 * @param sex
	 * @param accountid
	 * @return
	 */
	public Request GetYHNearbyRequest(String name, String diseaseid, String pagesize, String pagenum, String longitude, String latitude, String sex, String accountid) {
		// Nearby patients, filtered by eight strings. A null filter such as sex is dropped by
		// fastjson, so leaving it null sends no sex key rather than an empty one.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("name", name);
			jsonObject.put("diseaseid", diseaseid);
			jsonObject.put("pagesize", pagesize);
			jsonObject.put("pagenum", pagenum);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			jsonObject.put("sex", sex);
			jsonObject.put("accountid", accountid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_YH_NEARBY, valuePairs, new GetYHNearbyParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 专业分类 (发布专题)
	 *
	 * @return
	 */
	public Request getDeptRequest() {
		// Department categories from GET_FIRST_LEVEL_DEPTBYCLINIC. getDeptRequest2 sends the same
		// empty info there and reads the reply with DeptParser2.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_FIRST_LEVEL_DEPTBYCLINIC, valuePairs, new DeptParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 咨询列表
	 *
	 * @param accountid
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getQAListRequest(String accountid, String page, String count) {
		// Consultations of an account, paged. getConsultsByStatus uses the same GetQAListParser
		// with an extra status value.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_QA_LIST, valuePairs, new GetQAListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 按状态取咨询 (待回复/已回复)
	 *
	 * @param page
	 * @param count
	 * @param status
	 * @param staffid
	 * @return
	 */
	public Request getConsultsByStatus(String page, String count, String status, String staffid) {
		// Consultations for a staffid, filtered by status and paged.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("status", status);
			jsonObject.put("staffid", staffid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_CONSULTS_BY_STATUS, valuePairs, new GetQAListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 医护人员收到的咨询评价
	 *
	 * @param page
	 * @param count
	 * @param staffid
	 * @return
	 */
	public Request getConsultCommentbyStaff(String page, String count, String staffid) {
		// Ratings received on consultations by one staffid, read by CommentbyStaffParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("staffid", staffid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_CONSULT_COMMENT_BY_STAFF, valuePairs, new CommentbyStaffParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 咨询详情
	 *
	 * @param consultid
	 * @param docrole
	 * @return
	 */
	public Request getZiXunDetailRequest(String consultid, String docrole) {
		// One consultation, with docrole passed through.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("consultid", consultid);
			jsonObject.put("docrole", docrole);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_ZIXUN_DETAIL, valuePairs, new ZiXunDetailParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 回复咨询
	 *
	 * @param consultid
	 * @param userid
	 * @param content
	 * @return
	 */
	public Request addZiXunRequest(String consultid, String userid, String content) {
		// Posts an answer to a consultation. SubBaseParser reads the result.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("consultid", consultid);
			jsonObject.put("userid", userid);
			jsonObject.put("content", content);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.ADD_ZIXUN, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 搜索用户
	 *
	 * @param content
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getCustRequest(String content, String page, String count) {
		// Searches users by free text, paged, with CustParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("content", content);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_GET_CUST, valuePairs, new CustParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 根据手机号获取个人信息
	 *
	 * @param mobile
	 * @return
	 */
	public Request getInfoRequest(String mobile) {
		// Looks up a person by mobile number.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mobile", mobile);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_GETINFOBYPHONE, valuePairs, new GetInfoByPhoneParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 医护人员信息
	 *
	 * @param accountid
	 * @return
	 */
	public Request getNurseInfoRequest(String accountid) {
		// Nurse information for an account. The nested NurseInfoParser reads it, so the reply
		// arrives as a getNurseInfoResponse whose nurseinfo is a Cust.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_NURSE_INFO, valuePairs, new NurseInfoParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 添加好友 / 同意 / 拒绝 (opt)
	 *
	 * @param addFriendRequest
	 * @return
	 */
	public Request getAddFriendRequest(AddFriendRequest addFriendRequest) {
		Request request = null;
		try {
			// setRequestData takes a BaseRequest, so AddFriendRequest must be one of its subtypes.
			// Its public non-null fields become info.
			request = new Request(ServerInterfaceDefinition.GET_ADD_FRIEND_REQUEST, setRequestData(addFriendRequest), new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 好友申请记录
	 *
	 * @param baseRequest
	 * @return
	 */
	public Request getFriendHistoryListRequest(BaseRequest baseRequest) {
		Request request = null;
		try {
			// Friend request history built from baseRequest's fields and read by NewFriendParser.
			request = new Request(ServerInterfaceDefinition.GET_FRIEND_HISTORY_LIST, setRequestData(baseRequest), new NewFriendParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 团队邀请信息
	 *
	 * @param accountid
	 * @return
	 */
	public Request getStaffListRequest(String accountid) {
		// Team invitations for an account, read by YaoQingParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_STAFF_LIST, valuePairs, new YaoQingParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 处理团队邀请 (1078 同意 / 1079 拒绝)
	 *
	 * @param id
	 * @param status
	 * @return
	 */
	public Request getYaoQingRequest(String id, String status) {
		// Answers an invitation; status is a string sent as given.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			jsonObject.put("status", status);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_YAOQING, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 系统消息列表
	 *
	 * @param accountid
	 * @param pagenum
	 * @param pagesize
	 * @return
	 */
	public Request getMySysMsgRequest(String accountid, String pagenum, String pagesize) {
		// Pages system messages with pagenum and pagesize keys, not the page and count used
		// elsewhere. MySysMsgParser reads the list.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("pagenum", pagenum);
			jsonObject.put("pagesize", pagesize);
			// totype is fixed to "2", as in getSysMsgDetailRequest and getMyUnReadSysMsgRequest.
			jsonObject.put("totype", "2");
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_MY_SYSMSG, valuePairs, new MySysMsgParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 我的预约列表 (status null = all)
	 *
	 * @param status
	 * @param staffid
	 * @param accountid
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getMineApponitRequest(String status, String staffid, String accountid, String page, String count) {
		// Appointment list. status is put even when it is null; fastjson then leaves the key out,
		// so a null status sends only staffid, accountid, page and count.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", status);
			jsonObject.put("staffid", staffid);
			jsonObject.put("accountid", accountid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_MINE_APPOINT, valuePairs, new MineAppointParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 预约详情
	 *
	 * @param status
	 * @param preorderid
	 * @return
	 */
	public Request getMineApponitRequestMessage(String status, String preorderid) {
		// Appointment detail for a preorderid, read by AnnualIncomeParserMessage with the trailing
		// 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", status);
			jsonObject.put("preorderid", preorderid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_YUYUE_DETAIL, valuePairs, new AnnualIncomeParserMessage(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 处理预约 (取消 / 确认)
	 *
	 * @param preorderid
	 * @param accountid
	 * @param actiontype
	 * @param status
	 * @return
	 */
	public Request getQuXiaoYuYueRequest(String preorderid, String accountid, String actiontype, String status) {
		// Changes an appointment, passing actiontype and status through together.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("preorderid", preorderid);
			jsonObject.put("accountid", accountid);
			jsonObject.put("actiontype", actiontype);
			jsonObject.put("status", status);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_UPTATE_YUYUE, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 确认收款
	 *
	 * @param preorderid
	 * @return
	 */
	public Request confirmPay(String preorderid) {
		// Confirms payment for a preorderid through SELECT_BOOKED_STATE, with the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("preorderid", preorderid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.SELECT_BOOKED_STATE, valuePairs, new SubBaseParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 开始服务
	 *
	 * @param nurseid
	 * @param preorderid
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public Request getStartNursingRequest(String nurseid, String preorderid, String latitude, String longitude) {
		// Starts nursing at the given coordinates. latitude and longitude stay strings.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("preorderid", preorderid);
			jsonObject.put("latitude", latitude);
			jsonObject.put("longitude", longitude);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_POST_STARTNURSING, valuePairs, new SubBaseParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 结束服务
	 *
	 * @param nurseid
	 * @param preorderid
	 * @param latitude
	 * @param longitude
	 * @param cost
	 * @return
	 */
	public Request getFinishNursingRequest(String nurseid, String preorderid, String latitude, String longitude, String cost) {
		// Finishes nursing with a cost. OrderStateParser reads the resulting order state.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("preorderid", preorderid);
			jsonObject.put("latitude", latitude);
			jsonObject.put("longitude", longitude);
			jsonObject.put("cost", cost);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_POST_FINISHNURSING, valuePairs, new OrderStateParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 家庭成员病历列表
	 *
	 * @param customerid
	 * @return
	 */
	public Request getChengYuanBingLiRequest(String customerid) {
		// Records of family members for a customer, read by ListMembersRecord with the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("customerid", customerid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_GET_GETCHENGYUANBINGLI, valuePairs, new ListMembersRecord(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 病历详情
	 *
	 * @param treatmentid
	 * @param documentid
	 * @return
	 */
	public Request getMedicalRecordNew(String treatmentid, String documentid) {
		// One medical record, identified by treatmentid and documentid.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("treatmentid", treatmentid);
			jsonObject.put("documentid", documentid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_GET_GETMEDICALRECORD, valuePairs, new MedicalRecordNewParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 会员卡支付
	 *
	 * @param nurseid
	 * @param serviceid
	 * @param chargemoney
	 * @return
	 */
	public Request getPayOnlineRequest(String nurseid, String serviceid, String chargemoney) {
		// Card payment for a service. chargemoney is a string and is sent without conversion.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("serviceid", serviceid);
			jsonObject.put("chargemoney", chargemoney);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SERVICECARD_INFO, valuePairs, new SubBaseParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 线下收款: 生成订单 (returns resultdata.orderid)
	 *
	 * @param nurseid
	 * @param serviceid
	 * @param chargemoney
	 * @param typecode
	 * @return
	 */
	public Request getPayOfflineRequest(String nurseid, String serviceid, String chargemoney, String typecode) {
		// Offline payment. OfflineParser reads the reply, with the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("serviceid", serviceid);
			jsonObject.put("chargemoney", chargemoney);
			jsonObject.put("typecode", typecode);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.PAY_OFFLINE, valuePairs, new OfflineParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 收款结算
	 *
	 * @param nurseid
	 * @param orderid
	 * @param typecode
	 * @return
	 */
	public Request getPayPOS(String nurseid, String orderid, String typecode) {
		// Settles payment for an orderid with a typecode, with the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("orderid", orderid);
			jsonObject.put("typecode", typecode);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SERVICEPAY_INFO, valuePairs, new SubBaseParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 接诊列表 (status: 82 待接诊 / 84 诊疗中 / 86 已完成)
	 *
	 * @param status
	 * @param doctorid
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getAdmissionListRequest(String status, String doctorid, String page, String count) {
		// Admission list by status and doctorid. The status values are strings sent as given, and
		// ReceptionParser reads the list.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", status);
			jsonObject.put("doctorid", doctorid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_ADMISSION_LIST, valuePairs, new ReceptionParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 接诊详情
	 *
	 * @param preorderid
	 * @return
	 */
	public Request getAdmissionListRequest(String preorderid) {
		// One-argument overload with the same name. It sends only preorderid to GET_ORDERDETAIL
		// and uses AdmissionsDetailParser, so it returns a detail, not a list.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("preorderid", preorderid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_ORDERDETAIL, valuePairs, new AdmissionsDetailParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 接诊
	 *
	 * @param doctorid
	 * @param preorderid
	 * @return
	 */
	public Request getAdmissionsWaitingRequest(String doctorid, String preorderid) {
		// Accepts an admission. getAdmissionsCompleteRequest sends the same two keys to
		// ADMISSIONS_COMPLETE.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("doctorid", doctorid);
			jsonObject.put("preorderid", preorderid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.ADMISSIONS_WAITING, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 完成诊疗
	 *
	 * @param doctorid
	 * @param preorderid
	 * @return
	 */
	public Request getAdmissionsCompleteRequest(String doctorid, String preorderid) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("doctorid", doctorid);
			jsonObject.put("preorderid", preorderid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.ADMISSIONS_COMPLETE, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 预约复诊
	 *
	 * @param preorderid
	 * @param doctorid
	 * @param accountid
	 * @param begintime
	 * @param endtime
	 * @return
	 */
	public Request getRecheckRequest(String preorderid, String doctorid, String accountid, String begintime, String endtime) {
		// Books a follow-up visit, with the begin and end times as strings.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("preorderid", preorderid);
			jsonObject.put("doctorid", doctorid);
			jsonObject.put("accountid", accountid);
			jsonObject.put("begintime", begintime);
			jsonObject.put("endtime", endtime);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.ADMISSIONS_RECHECK, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 我的患者列表
	 *
	 * @param accountid
	 * @param staffid
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getGetCustomerRequest(String accountid, String staffid, String page, String count) {
		// Patient list for a staff member, paged and read by PatientParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PATIENTLIST, valuePairs, new PatientParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 患者基本信息
	 *
	 * @param customerid
	 * @return
	 */
	public Request getGetUserCustomerRequest(String customerid) {
		// Basic information for one customer, read by ClientInfoParser with the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("customerid", customerid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_ACCOUNT_INFO_FORNURSE, valuePairs, new ClientInfoParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 患者服务记录
	 *
	 * @param page
	 * @param count
	 * @param customerid
	 * @param nurseid
	 * @return
	 */
	public Request getCustomerDitdetailRequest(String page, String count, String customerid, String nurseid) {
		// Service records for one customer and nurse, paged.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("customerid", customerid);
			jsonObject.put("nurseid", nurseid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SERVICE_INFO_FORNURSE, valuePairs, new CustomerDitDetailParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 用药史
	 *
	 * @param doctorid
	 * @param name
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getMedicationHistoryRequest(String doctorid, String name, String page, String count) {
		// Drug history filtered by doctorid and name.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("doctorid", doctorid);
			jsonObject.put("name", name);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PATIENT_DRUGS_HISTORY, valuePairs, new MedicationHistoryParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 药品索引
	 *
	 * @param name
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getMedicineindexRequest(String name, String page, String count) {
		// Medicine index search by name, paged.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("name", name);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_MEDICINE_INDEX, valuePairs, new MedicineIndexParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 关注 (genre: 关注类型 code; reply carries followid)
	 *
	 * @param accountid
	 * @param staffid
	 * @param genre
	 * @param id
	 * @return
	 */
	public Request getInterflowRequest(String accountid, String staffid, String genre, String id) {
		// Follows the item id under the given genre. SubBaseParser reads only the outcome.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("genre", genre);
			jsonObject.put("id", id);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.ADD_INTERFLOW, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 取消关注
	 *
	 * @param accountid
	 * @param genre
	 * @param interflowid
	 * @return
	 */
	public Request getCancelInterflowRequest(String accountid, String genre, String interflowid) {
		// Unfollows by interflowid within a genre.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("genre", genre);
			jsonObject.put("interflowid", interflowid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.CANCEL_INTERFLOW, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 关注列表: 疾病 (genre 71)
	 *
	 * @param accountid
	 * @param staffid
	 * @param page
	 * @param count
	 * @param genre
	 * @return
	 */
	public Request getInterflowListRequest(String accountid, String staffid, String page, String count, String genre) {
		// Followed items of one genre, read by DiseaseParser. The four builders after this one
		// post the same five keys to the same GET_INTERFLOW_LIST endpoint and differ only in
		// parser. The caller therefore picks the builder whose parser fits the genre it passes.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("genre", genre);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_INTERFLOW_LIST, valuePairs, new DiseaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 关注列表: 护士 (genre 36)
	 *
	 * @param accountid
	 * @param staffid
	 * @param page
	 * @param count
	 * @param genre
	 * @return
	 */
	public Request getInterflowListNurseRequest(String accountid, String staffid, String page, String count, String genre) {
		// Same query as getInterflowListRequest, read by NurseParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("genre", genre);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_INTERFLOW_LIST, valuePairs, new NurseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 关注列表: 医生 (genre 35)
	 *
	 * @param accountid
	 * @param staffid
	 * @param page
	 * @param count
	 * @param genre
	 * @return
	 */
	public Request getInterflowListDoctorRequest(String accountid, String staffid, String page, String count, String genre) {
		// Same query, read by AttentionNurseParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("genre", genre);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_INTERFLOW_LIST, valuePairs, new AttentionNurseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 关注列表: 专题 (genre 37)
	 *
	 * @param accountid
	 * @param staffid
	 * @param page
	 * @param count
	 * @param genre
	 * @return
	 */
	public Request getInterflowListSpecialRequest(String accountid, String staffid, String page, String count, String genre) {
		// Same query, read by SpecialParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("genre", genre);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_INTERFLOW_LIST, valuePairs, new SpecialParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 关注列表: 话题 (genre 38)
	 *
	 * @param accountid
	 * @param staffid
	 * @param page
	 * @param count
	 * @param genre
	 * @return
	 */
	public Request getInterflowListTopicRequest(String accountid, String staffid, String page, String count, String genre) {
		// Same query, read by TopicParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("genre", genre);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_INTERFLOW_LIST, valuePairs, new TopicParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 我的护士 (按姓名搜索)
	 *
	 * @param accountid
	 * @param staffid
	 * @param name
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getNurseRequest(String accountid, String staffid, String name, String page, String count) {
		// Searches users by name through SEARCH_USER_BYNAME. It reuses NurseParser from the
		// followed-nurse list and passes the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("name", name);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.SEARCH_USER_BYNAME, valuePairs, new NurseParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 护士详情
	 *
	 * @param nurseid
	 * @return
	 */
	public Request getNurseCustomerRequest(String nurseid) {
		// Details of one nurse, read by NurseObjectParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_NURSE_CUSTOMER, valuePairs, new NurseObjectParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 服务评价列表
	 *
	 * @param accountid
	 * @param staffid
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getServeCommentRequest(String accountid, String staffid, String page, String count) {
		// Service ratings for a staff member, paged.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SERVE_COMMENT, valuePairs, new ServeCommentParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 用户评价 (with total count)
	 *
	 * @param staffid
	 * @param count
	 * @param page
	 * @return
	 */
	public Request getCommentList(String staffid, String count, String page) {
		// User ratings for a staffid. count comes before page in the argument list, the reverse of
		// most builders here, so check the order when calling it.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("staffid", staffid);
			jsonObject.put("count", count);
			jsonObject.put("page", page);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_COMMENT_LIST, valuePairs, new UserAlueCommentParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 我的主页
	 *
	 * @param doctorid
	 * @return
	 */
	public Request getDoctorDetailByDoctorid(String doctorid) {
		// Home page for a doctor, read by MineHomePageParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("doctorid", doctorid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_DOCTOR_DETAIL, valuePairs, new MineHomePageParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 年度收入
	 *
	 * @param accountid
	 * @param nurseid
	 * @param doctorid
	 * @param dayyear
	 * @return
	 */
	public Request getAnnualIncomeRequest(String accountid, String nurseid, String doctorid, String dayyear) {
		// Income for one year, given as the string dayyear. getMonthlyIncomeRequest sends the same
		// keys to the monthly endpoint.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("doctorid", doctorid);
			jsonObject.put("dayyear", dayyear);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_ANNUAL_INCOME, valuePairs, new AnnualIncomeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 月度收入
	 *
	 * @param accountid
	 * @param nurseid
	 * @param doctorid
	 * @param dayyear
	 * @return
	 */
	public Request getMonthlyIncomeRequest(String accountid, String nurseid, String doctorid, String dayyear) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("doctorid", doctorid);
			jsonObject.put("dayyear", dayyear);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_MONTHLY_INCOME, valuePairs, new MonthlyIncomeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 收入明细
	 *
	 * @param accountid
	 * @param nurseid
	 * @param doctorid
	 * @param id
	 * @return
	 */
	public Request getIncomeDetailRequest(String accountid, String nurseid, String doctorid, String id) {
		// One income entry, selected by id.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("doctorid", doctorid);
			jsonObject.put("id", id);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_INCOME_DETAIL, valuePairs, new IncomeDetailParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 我的积分
	 *
	 * @param accountid
	 * @param staffid
	 * @return
	 */
	public Request getStaffcreditRequest(String accountid, String staffid) {
		// Credit total for an account and staff member.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_STAFF_CREDIT, valuePairs, new IntegralParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 积分明细
	 *
	 * @param accountid
	 * @param staffid
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getStaffcreditDetailRequest(String accountid, String staffid, String page, String count) {
		// Credit history, paged.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_STAFF_CREDIT_DETAIL, valuePairs, new IntegralDetailParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 我的日历 (排班 + 日程)
	 *
	 * @param accountid
	 * @return
	 */
	public Request getScheduleListRequest(String accountid) {
		// Calendar for an account, read by MineCalendarParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SCHEULE_LIST, valuePairs, new MineCalendarParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 某一天的日程
	 *
	 * @param staffid
	 * @param accountid
	 * @param agendatime
	 * @return
	 */
	public Request getCurrentScheduleRequest(String staffid, String accountid, String agendatime) {
		// The agenda for one day, given as the string agendatime.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("staffid", staffid);
			jsonObject.put("accountid", accountid);
			jsonObject.put("agendatime", agendatime);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_SCHEULE_BY_DATE, valuePairs, new CurrentRiChenParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 添加日程
	 *
	 * @param accountid
	 * @param theme
	 * @param catalog
	 * @param begintime
	 * @param endtime
	 * @param clinic
	 * @return
	 */
	public Request getAddAgendaRequest(String accountid, String theme, String catalog, String begintime, String endtime, String clinic) {
		// Adds an agenda entry. getUplAgendaRequest sends the same fields but keyed by id.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("theme", theme);
			jsonObject.put("catalog", catalog);
			jsonObject.put("begintime", begintime);
			jsonObject.put("endtime", endtime);
			jsonObject.put("clinic", clinic);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.ADDSCHEULFORSTAFF, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 修改日程
	 *
	 * @param id
	 * @param theme
	 * @param catalog
	 * @param begintime
	 * @param endtime
	 * @param clinic
	 * @return
	 */
	public Request getUplAgendaRequest(String id, String theme, String catalog, String begintime, String endtime, String clinic) {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			jsonObject.put("theme", theme);
			jsonObject.put("catalog", catalog);
			jsonObject.put("begintime", begintime);
			jsonObject.put("endtime", endtime);
			jsonObject.put("clinic", clinic);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_MODIFY_SCHEULE_FOR_DAY, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 删除日程
	 *
	 * @param id
	 * @return
	 */
	public Request getDelAgendaRequest(String id) {
		// Deletes an agenda entry by id.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_DELETE_SCHEULE_FOR_DAY, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 我的诊所
	 *
	 * @param accountid
	 * @param staffid
	 * @return
	 */
	public Request getgetPrdProductVclinicRequest(String accountid, String staffid) {
		// Clinic for an account and staff member, read by ClinicManageParser.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_PRD_PRODUCT_VCLINIC, valuePairs, new ClinicManageParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 设置诊所信息; sent by UpLoadImageHelper.upLoadingImage (part "backgroundpic")
	 *
	 * @param accountid
	 * @param staffid
	 * @param name
	 * @param area
	 * @param province
	 * @param city
	 * @param district
	 * @param address
	 * @param intro
	 * @param pictype
	 * @param clinicexpertise
	 * @return
	 */
	public Request getIntercalateVclinicRequest(String accountid, String staffid, String name, String area, String province, String city, String district, String address, String intro, String pictype, String clinicexpertise) {
		// Sets clinic information. Eleven string fields are sent as given, nulls are dropped by
		// fastjson, and UpLoadingImageParser reads the reply.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("name", name);
			jsonObject.put("area", area);
			jsonObject.put("province", province);
			jsonObject.put("city", city);
			jsonObject.put("district", district);
			jsonObject.put("address", address);
			jsonObject.put("intro", intro);
			jsonObject.put("pictype", pictype);
			jsonObject.put("clinicexpertise", clinicexpertise);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.INTERCALATE_VCLINIC, valuePairs, new UpLoadingImageParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 医疗团队成员
	 *
	 * @param vclinicid
	 * @param staffid
	 * @param name
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getMedicalTeamRequest(String vclinicid, String staffid, String name, String page, String count) {
		// Team members of a clinic, filtered by name and paged.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("vclinicid", vclinicid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("name", name);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_MEDICAL_TEAM, valuePairs, new MedicalTeamParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 可加入团队的医护人员
	 *
	 * @param accountid
	 * @param staffid
	 * @param name
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getAddMedicalTeamListRequest(String accountid, String staffid, String name, String page, String count) {
		// Staff who can be added to a team, with the trailing 8.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("name", name);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_USERS_INFO_ADDGOUP, valuePairs, new MedicalTeamMemberParser(), 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 添加团队成员
	 *
	 * @param vclinicid
	 * @param staffid
	 * @param name
	 * @param doctorid
	 * @param nurseid
	 * @return
	 */
	public Request getAddMedicalRequest(String vclinicid, String staffid, String name, String doctorid, String nurseid) {
		// Adds a team member, sending both doctorid and nurseid.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("vclinicid", vclinicid);
			jsonObject.put("staffid", staffid);
			jsonObject.put("name", name);
			jsonObject.put("doctorid", doctorid);
			jsonObject.put("nurseid", nurseid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.ADD_MEDICAL_TEAM, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 删除团队成员
	 *
	 * @param id
	 * @return
	 */
	public Request getDelMedicalTeamRequest(String id) {
		// Removes a team member by id.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.DEL_MEDICAL_TEAM, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 诊疗设置 (接受预约开关)
	 *
	 * @param nurseid
	 * @param bookstatus
	 * @return
	 */
	public Request getZhenLiaonumber(String nurseid, String bookstatus) {
		// Sets a nurse's bookstatus. ZhenLiaoSheZhi reads the reply.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nurseid", nurseid);
			jsonObject.put("bookstatus", bookstatus);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.SET_BOOK_STATUS, valuePairs, new ZhenLiaoSheZhi());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 客服信息
	 *
	 * @param page
	 * @param count
	 * @return
	 */
	public Request getCustomserviceRequest(String page, String count) {
		// Customer-service information, paged.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_CUSTOM_SERVICE, valuePairs, new CustomServiceParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 客服列表
	 *
	 * @param baseRequest
	 * @return
	 */
	public Request getKeFuListRequest(CustomServiceActivity.BaseRequest baseRequest) {
		// A null baseRequest throws at the first field read; the exception is caught and printed,
		// and null is returned.
		Request request = null;
		try {
			// CustomServiceActivity.BaseRequest is the activity's own inner class, not request.BaseRequest,
			// so putRequestData cannot take it. Its two public fields are copied the same way: only
			// the non-null ones are sent.
			JSONObject jsonObject = new JSONObject();
			if (baseRequest.accountid != null) {
				jsonObject.put("accountid", baseRequest.accountid);
			}
			if (baseRequest.opt != null) {
				jsonObject.put("opt", baseRequest.opt);
			}
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_KEFU_LIST, valuePairs, new KeFuParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 注册验证码
	 *
	 * @param mobile
	 * @return
	 */
	public Request getCodeRequest(String mobile) {
		// Registration code for a mobile number, using the same key constant as the other captcha
		// builders.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(HttpConstants.REQUEST_CAPTCHA_MOBILE, mobile);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_CAPTCHA_FOR_REGISTER, valuePairs, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 科室列表 (注册)
	 *
	 * @return
	 */
	public Request getDeptRequest2() {
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.GET_FIRST_LEVEL_DEPTBYCLINIC, valuePairs, new DeptParser2());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 医生注册
	 *
	 * @param deptid
	 * @param name
	 * @param sexcode
	 * @param doctype
	 * @param birthday
	 * @param address
	 * @param email
	 * @param expertise
	 * @param stafftype
	 * @param prof
	 * @param longitude
	 * @param latitude
	 * @param mobile
	 * @param password
	 * @param captcha
	 * @param areacode
	 * @param hospital
	 * @return
	 */
	public Request postRstDoctorRequest(String deptid, String name, String sexcode, String doctype, String birthday, String address, String email, String expertise, String stafftype, String prof, String longitude, String latitude, String mobile, String password, String captcha, String areacode, String hospital) {
		// Full doctor registration. Seventeen strings, password and captcha included, all go into
		// info and so into the auth input. RegisterParser reads the reply.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("deptid", deptid);
			jsonObject.put("name", name);
			jsonObject.put("sexcode", sexcode);
			jsonObject.put("doctype", doctype);
			jsonObject.put("birthday", birthday);
			jsonObject.put("address", address);
			jsonObject.put("email", email);
			jsonObject.put("expertise", expertise);
			jsonObject.put("stafftype", stafftype);
			jsonObject.put("prof", prof);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			jsonObject.put("mobile", mobile);
			jsonObject.put("password", password);
			jsonObject.put("captcha", captcha);
			jsonObject.put("areacode", areacode);
			jsonObject.put("hospital", hospital);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.REGISTER_DOCTOR, valuePairs, new RegisterParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 注册 (简)
	 *
	 * @param name
	 * @param idcard
	 * @param mobile
	 * @param hospital
	 * @param isdoc
	 * @param deptid
	 * @return
	 */
	public Request postRstDoctorRequest(String name, String idcard, String mobile, String hospital, boolean isdoc, String deptid) {
		// Short overload with the same name, also posting to REGISTER_DOCTOR. isdoc is a boolean
		// and serializes as JSON true or false, not as a string.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("name", name);
			jsonObject.put("idcard", idcard);
			jsonObject.put("mobile", mobile);
			jsonObject.put("hospital", hospital);
			jsonObject.put("isdoc", isdoc);
			jsonObject.put("deptid", deptid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.REGISTER_DOCTOR, valuePairs, new RegisterParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 护士注册
	 *
	 * @param name
	 * @param sexcode
	 * @param telephone
	 * @param birthday
	 * @param address
	 * @param email
	 * @param expertise
	 * @param stafftype
	 * @param prof
	 * @param language
	 * @param longitude
	 * @param latitude
	 * @param mobile
	 * @param password
	 * @param captcha
	 * @param areacode
	 * @param hospital
	 * @return
	 */
	public Request postRstNurseRequest(String name, String sexcode, String telephone, String birthday, String address, String email, String expertise, String stafftype, String prof, String language, String longitude, String latitude, String mobile, String password, String captcha, String areacode, String hospital) {
		// Nurse registration. It is like the long doctor form, but has telephone and language
		// instead of deptid and doctype and posts to REGISTER_NURSE.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("name", name);
			jsonObject.put("sexcode", sexcode);
			jsonObject.put("telephone", telephone);
			jsonObject.put("birthday", birthday);
			jsonObject.put("address", address);
			jsonObject.put("email", email);
			jsonObject.put("expertise", expertise);
			jsonObject.put("stafftype", stafftype);
			jsonObject.put("prof", prof);
			jsonObject.put("language", language);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			jsonObject.put("mobile", mobile);
			jsonObject.put("password", password);
			jsonObject.put("captcha", captcha);
			jsonObject.put("areacode", areacode);
			jsonObject.put("hospital", hospital);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.REGISTER_NURSE, valuePairs, new RegisterParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 上传认证资料; sent by UpLoadImageHelper.upLoadingImage
	 *
	 * @param accountid
	 * @param filecode
	 * @param staffid
	 * @param credentialid
	 * @return
	 */
	public Request getUploadAuthInfoRequest(String accountid, String filecode, String staffid, String credentialid) {
		// Four-argument form of the upload builder. It uses the same endpoint and parser as the
		// five-argument one, but takes credentialid directly and sends no key field.
		Request request = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountid", accountid);
			jsonObject.put("filecode", filecode);
			jsonObject.put("staffid", staffid);
			jsonObject.put("credentialid", credentialid);
			String info = jsonObject.toJSONString();
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put(PARAM_AUTH, softApplication.getAuthJsonObject(info));
			valuePairs.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_POST_UPLOADDOCTORINFORMATION, valuePairs, new UpLoadingImageParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 医护人员信息: code, msg and the "resultdata" object bound to Cust (getNurseInfoResponse.nurseinfo).
	 * No parser class for this response exists in the parser packages, so it is kept here next to
	 * its only request.
	 */
	private static class NurseInfoParser extends BaseParser<getNurseInfoResponse> {

		/**
		 * Parses the nurse-info reply. The response object exists before the try, so this method
		 * never returns null. On any failure it returns whatever fields were set before the
		 * exception.
		 */
		@Override
		public getNurseInfoResponse parse(String json) {
			getNurseInfoResponse response = new getNurseInfoResponse();
			try {
				// If parseObject returns null, as it does for null input, the next line throws and
				// the response keeps its default values.
				JSONObject jsonObject = JSONObject.parseObject(json);
				// getIntValue returns 0 when code is missing, so a reply without code reads as
				// code 0.
				response.code = jsonObject.getIntValue("code");
				response.msg = jsonObject.getString("msg");
				// A missing "resultdata" throws here; code and msg stay set and nurseinfo stays null.
				response.nurseinfo = JSON.parseObject(jsonObject.getJSONObject("resultdata").toJSONString(), Cust.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
	}
}
