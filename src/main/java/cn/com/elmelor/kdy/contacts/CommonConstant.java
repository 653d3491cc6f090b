/*
 * Defines the catalogue of statistics events as an enum. Each constant carries an event id, a
 * display name and an optional label. Several constants share an id, for example FUN_QS and
 * FUN_ZDQS both use 13010, and then the label is the only field that tells them apart. Constants
 * built with the two-argument constructor have a null label.
 */
package cn.com.elmelor.kdy.contacts;

/**
 * 自定义的常量
 */
public class CommonConstant {
	// 定义 umeng 统计事件枚举
	public enum UmengEvent {
		BTN_JUMP("11000", "欢迎页跳过按钮"), BTN_CLEAR("11001", "清除缓存"), BTN_LOGIN("11043", "登录"),
		/**
		 * FUN_JJLD and FUN_WZLD share id 13005 and the same name and differ only by their labels
		 * "jjld" and "wzld".
		 */
		FUN_TRACK("13002", "快件跟踪"), BTN_SC("13003", "上传"), FUN_WTJ("13004", "问题件"), FUN_JJLD("13005", "录单", "jjld"), FUN_WZLD(
				"13005", "录单", "wzld"), FUN_SJ("13006", "收件"), FUN_FJ("13007", "发件"), FUN_DJ("13008", "到件"), FUN_PJ(
				"13009", "派件"), FUN_QS("13010", "签收", "qs"), FUN_ZDQS("13010", "指定签收", "zdqs"), FUN_PRINT("13012",
				"录单打印"),
		/**
		 * FUN_DJDB and FUN_DJQFDB share id 12026 but differ in both name and label.
		 */
		FUN_WTJ_D("12013", "登记问题件查询"), FUN_WTJ_S("12015", "收记问题件查询"), FUN_PJTZ("12016", "派件通知"), FUN_CHECK("12017",
				"称重稽查"), FUN_LCJ("12018", "留仓件"), FUN_ZD("12019", "装袋扫描"), FUN_CD("12020", "拆袋扫描"), FUN_ZC(
				"12021", "装车扫描"), FUN_XC("12022", "卸车扫描"), FUN_FC("12023", "封车扫描"), FUN_JFC("12024", "解封车扫描"), FUN_ZJLR(
				"12025", "转件录入"), FUN_DJDB("12026", "到件对比", "dj"), FUN_DJQFDB("12026", "到件欠费对比", "djqf"), FUN_LJPZ(
				"12027", "揽件拍照"), FUN_PSPZ("12028", "破碎拍照"), FUN_ZJPZ("12029", "证件拍照"), FUN_HZDPZ("12030", "回执单拍照"), FUN_WMDPZ(
				"12031", "无面单拍照"), FUN_DTPZ("12032", "动态拍照"),
		/**
		 * FUN_SMS_FIND and FUN_SMS_PJTZ share both id 10040 and name, so only the label separates
		 * them.
		 */
		FUN_STATIS("10033", "统计数据"), FUN_SERVICCE("10034", "服务范围"), FUN_WJ("10035", "违禁物品"), FUN_COST("10036",
				"价格时效"), FUN_WLWJ("10037", "网禁物品"), FUN_BZGF("10038", "包装规范"), FUN_FHXZ("10039", "发货需知"), FUN_SMS_FIND(
				"10040", "短信充值", "sms_find"), FUN_SMS_PJTZ("10040", "短信充值", "sms_pjtz"), FUN_SHARE("10041",
				"分享示例APP"),
		FUN_SETTING("10042", "设置"), FUN_UPDATA("10044", "数据更新"), BTN_EXIT("10045", "退出登录"),
		FUN_HZPZ("10046", "散客收件"), FUN_DEVICE("13047", "设备号绑定"), FUN_DPJ("13048", "到派件");

		/**
		 * Only the constructors assign these fields, so each constant's values are fixed once the
		 * enum is loaded.
		 */
		private String mEventId;

		private String mEventName;

		private String mEventLable;

		/**
		 * Leaves mEventLable null, as for BTN_JUMP.
		 */
		private UmengEvent(String eventId, String eventName) {
			this.mEventId = eventId;
			this.mEventName = eventName;
		}

		private UmengEvent(String eventId, String eventName, String eventLable) {
			this.mEventId = eventId;
			this.mEventName = eventName;
			this.mEventLable = eventLable;
		}

		public String getEventId() {
			return mEventId;
		}

		public String getEventName() {
			return mEventName;
		}

		/**
		 * Returns null for every constant created without a label, so a caller that uses the
		 * result must handle null.
		 */
		public String getEventLable() {
			return mEventLable;
		}
	}
}
