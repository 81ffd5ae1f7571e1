/*
 * Checks Util's JSON helpers and the JSONStringer writer. A bean goes out through toJsonStr or
 * toJsonObj, whose keys are its field names in upper case, and comes back through getEntity from
 * the parsed map. JSONStringer's text is read both before and after its array and object are
 * closed.
 */
package renvizo.moa.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.alibaba.fastjson.JSON;

import renvizo.moa.sdk.bean.jscd.CitySdkBean;
import renvizo.moa.sdk.bean.jscd.FeedbackSdkBean;

public class JsonUtilTest {

	/** A bean with a list of beans, as getEntity and toJsonObj read them. */
	public static class Line {
		private String name;
		private Boolean night;
		private List<CitySdkBean> stops;
		private BigDecimal fare;
	}

	@Test
	public void beanGoesThroughToJsonStrAndBackThroughGetEntityUnchanged() throws Exception {
		FeedbackSdkBean f = new FeedbackSdkBean();
		f.setId("A1");
		f.setTitle("路灯\"不亮\"");
		f.setContents("第一行\n第二行");
		f.setLinkman("张三");
		f.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2025-05-01 08:30:15"));
		String text = Util.toJsonStr(f);
		// Keys follow field order, the quote and newline come out escaped, and the date uses the
		// same pattern that parsed it.
		assertEquals("{\"ID\":\"A1\",\"TITLE\":\"路灯\\\"不亮\\\"\",\"CONTENTS\":\"第一行\\n第二行\",\"LINKMAN\":\"张三\","
				+ "\"CREATETIME\":\"2025-05-01 08:30:15\"}", text);
		FeedbackSdkBean back = Util.getEntity(new FeedbackSdkBean(), JSON.parseObject(text));
		// The two beans are compared through their fastjson text, field by field.
		assertEquals(JSON.toJSONString(f), JSON.toJSONString(back));

		CitySdkBean c = new CitySdkBean();
		c.setCode("LYG");
		c.setName("连云港");
		c.setCount(8);
		Line line = new Line();
		line.name = "1路";
		line.night = true;
		line.stops = new ArrayList<CitySdkBean>();
		line.stops.add(c);
		line.fare = new BigDecimal("2.5");
		JSONObject obj = Util.toJsonObj(line);
		// The Integer count and the BigDecimal fare come out as strings, the Boolean stays a JSON
		// true, and the list of beans becomes an array of objects.
		assertEquals("{\"NAME\":\"1路\",\"NIGHT\":true,\"STOPS\":[{\"CODE\":\"LYG\",\"NAME\":\"连云港\",\"COUNT\":\"8\"}],\"FARE\":\"2.5\"}",
				obj.toString());
		Line lineBack = Util.getEntity(new Line(), obj.toMap());
		assertEquals("1路", lineBack.name);
		assertEquals(Boolean.TRUE, lineBack.night);
		// The string "2.5" read back keeps a scale of one, which BigDecimal.equals needs for a
		// match.
		assertEquals(new BigDecimal("2.5"), lineBack.fare);
		assertEquals(JSON.toJSONString(line.stops), JSON.toJSONString(lineBack.stops));
		// A null map gives null, not the empty bean passed in.
		assertNull(Util.getEntity(new Line(), null));
	}

	@Test
	public void jsonStringerBuildsTheTextOfItsDoc() {
		assertEquals("{\"JSON\":\"Hello, World!\"}",
				new JSONStringer().object().key("JSON").value("Hello, World!").endObject().toString());
		JSONWriter unbalanced = new JSONStringer().array().value(1).object().key("a").value(null);
		// While the array and the object are still open the text is empty; it appears only once
		// both are closed.
		assertEquals("", unbalanced.toString());
		assertEquals("[1,{\"a\":null}]", unbalanced.endObject().endArray().toString());
	}

	@Test(expected = IllegalStateException.class)
	public void jsonStringerRejectsAKeyOutsideAnObject() {
		// key is accepted only inside an object, so calling it right after array() throws.
		new JSONStringer().array().key("JSON");
	}
}
