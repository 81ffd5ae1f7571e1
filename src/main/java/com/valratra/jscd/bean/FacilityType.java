/*
 * Enumerates map facility kinds as fixed triples of a lowercase key, a Chinese display label and a
 * drawable resource id, which the getters return unchanged.
 */
package com.valratra.jscd.bean;

import com.valratra.lygjt.R;

/**
 * 设施类型定义
 * 
 *
 */
public enum FacilityType {

	NAVI_JIAYOUZHAN("navi_jiayouzhan", "加油站", R.drawable.navi_jiayouzhan),
	NAVI_JIAXIAO("navi_jiaxiao", "驾校", R.drawable.navi_jiaxiao), NAVI_QIXIU(
			"navi_qixiu", "汽修企业", R.drawable.navi_qixiu), NAVI_TINGCHECHANG(
			"navi_tingchechang", "停车场", R.drawable.navi_tingchechang), NAVI_FWQ(
			"navi_fwq", "服务区", R.drawable.navi_fwq), NAVI_SHOUFEIZHAN("navi_sfz", "收费站",
			R.drawable.navi_sfz), NAVI_CHUANZHA("navi_chuanzha", "船闸", R.drawable.navi_chuanzha),
			NAVI_DUKOU("navi_dukou", "渡口", R.drawable.navi_dukou), NAVI_GGZXC("navi_gonggzxc", "公共自行车",
					R.drawable.navi_gonggzxc), NAVI_SSFWQ("navi_ssfwq", "水上服务区", R.drawable.navi_ssfwq),
	NAVI_GANGKOU("navi_gangkou", "内河港口", R.drawable.navi_gangkou),
	NAVI_RAIL_JS("navi_jiaqizhan", "加气站", R.drawable.navi_jiaqizhan),
	NAVI_GONGGCS("navi_gonggcs", "公共厕所", R.drawable.navi_gonggcs),
	/**
	 * This entry and the next reuse the charging-station drawable, so three types here share one
	 * icon.
	 */
	NAVI_SMKCZD("navi_smkczd", "市民卡充值点", R.drawable.navi_chongdianzhan),

	NAVI_ZXCCZD("navi_zxcczd", "公共自行车充值点", R.drawable.navi_chongdianzhan),

	NAVI_CHONGDIANZHAN("navi_chongdianzhan", "充电桩", R.drawable.navi_chongdianzhan),
	/**
	 * These two pass 0 in place of a drawable id.
	 */
	NAVI_JPDSD("navi_jpdsd", "机票代售点", 0), NAVI_HCPDSD("navi_hcpdsd", "火车票代售点", 0);

	private String name;
	private String tags;
	private int icon;

	private FacilityType(String name, String tags, int icon) {
		this.name = name;
		this.tags = tags;
		this.icon = icon;
	}

	/**
	 * Returns the lowercase key from the constructor, such as "navi_sfz" for NAVI_SHOUFEIZHAN, not
	 * the constant identifier that Enum.name() gives.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Holds the Chinese display label, such as "收费站".
	 */
	public String getTags() {
		return tags;
	}

	public int getIcon() {
		return icon;
	}
}
