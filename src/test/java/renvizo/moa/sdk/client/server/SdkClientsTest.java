package renvizo.moa.sdk.client.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import backend.Server;
import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.BusInfoSdkBean;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.flow.FileBean;
import renvizo.moa.sdk.bean.jscd.CitySdkBean;
import renvizo.moa.sdk.bean.jscd.CrowdsourceSdkBean;
import renvizo.moa.sdk.bean.jscd.FacilitySdkBean;
import renvizo.moa.sdk.bean.jscd.FeedbackSdkBean;
import renvizo.moa.sdk.bean.jscd.FlightSdkBean;
import renvizo.moa.sdk.bean.jscd.HotCitySdkBean;
import renvizo.moa.sdk.bean.jscd.TaxiSdkBean;
import renvizo.moa.sdk.bean.jscd.TrafficSdkBean;
import renvizo.moa.sdk.bean.jscd.TransitSdkBean;
import renvizo.moa.sdk.server.IFileServer;

/** Every SDK client against the backend stand-in started in-process. */
public class SdkClientsTest {

	private static Server server;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		server = Server.start(0);
		BaseServer.setServerUrl(server.getUrl());
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	private static <T> T ok(ResultBean<T> r) {
		assertEquals(r.getResultDesc(), ResultCode.SUCCESS, r.getResultCode());
		return r.getResult();
	}

	private static List<String> names(List<CitySdkBean> cities) {
		List<String> r = new ArrayList<String>();
		for (CitySdkBean c : cities) {
			r.add(c.getName() + ":" + c.getCount());
		}
		return r;
	}

	@Test
	public void ticketsAreFilteredFromTheTicketTables() {
		TicketServer t = new TicketServer();
		assertEquals(Arrays.asList("上海:2", "北京:1", "广州:1"), names(ok(t.getArrList("连云港"))));
		assertEquals(Arrays.asList("上海:1", "北京:1", "广州:1", "沈阳:1"), names(ok(t.getDepList("LYG"))));
		List<FlightSdkBean> flights = ok(t.getFlightList("", "连云港", "上海", "", "2025-05-01"));
		assertEquals(2, flights.size());
		assertEquals("MU2801", flights.get(0).getFlightNo());
		assertEquals("MU2811", flights.get(1).getFlightNo());
		assertEquals("2025-05-01", flights.get(1).getFlightDate());
		assertEquals(Arrays.asList("连云港机场:8", "连云港汽车总站:2"), names(ok(t.queryStation("连云港", 0))));
		assertEquals(Arrays.asList("连云港机场:8"), names(ok(t.queryStation("连云港", 1))));
		assertEquals(Arrays.asList("连云港汽车总站:2", "新浦汽车站:2", "海州汽车站:1"), names(ok(t.queryStation("", 2))));
		// Type 1: the cities flown to from the given one.
		assertEquals(names(ok(t.getArrList("连云港"))), names(ok(t.queryHotCity(0, "LYG", 1))));
		List<HotCitySdkBean> lines = ok(t.queryHotLine(1, 2));
		assertEquals(1, lines.size());
		assertEquals("连云港-上海:2", lines.get(0).getDepName() + "-" + lines.get(0).getArrName() + ":" + lines.get(0).getCount());
		assertEquals("07:30 连云港汽车总站 连云港-南京 150元\n13:00 连云港汽车总站 连云港-南京 150元",
				ok(t.querySchedule("连云港", "南京", "2025-05-01")));
		assertArrayEquals(new String[] { "K1050", "徐州", "10:30", "10:42", "晚点12分钟" }, ok(t.FechZWD("K1050", "徐州")));
		assertArrayEquals(new String[] { "二等座:120", "一等座:14", "商务座:2" },
				ok(t.FechYPByFCSJ("G1288", "连云港", "南京南", "09:05")));
	}

	@Test
	public void feedbackIsSavedListedAndDeleted() throws Exception {
		FeedbackServer f = new FeedbackServer();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals(Integer.valueOf(1), ok(f.saveFeedback(feedback("A1", "路灯不亮", "张三", fmt.parse("2025-04-01")))));
		assertEquals(Integer.valueOf(1), ok(f.saveFeedback(feedback("A2", "公交晚点", "李四", fmt.parse("2025-05-01")))));
		FeedbackSdkBean got = ok(f.getFeedback("A2"));
		assertEquals("公交晚点", got.getTitle());
		assertEquals("李四", got.getLinkman());
		assertEquals(fmt.parse("2025-05-01"), got.getCreateTime());
		assertEquals("A1", ok(f.getFeddbackList("路灯", null, null, null, null)).get(0).getId());
		assertEquals("A2", ok(f.getFeddbackList(null, "李四", null, null, null)).get(0).getId());
		List<FeedbackSdkBean> april = ok(f.getFeddbackList(null, null, fmt.parse("2025-03-30"), fmt.parse("2025-04-30"), null));
		assertEquals(1, april.size());
		assertEquals("A1", april.get(0).getId());
		assertEquals(2, ok(f.getFeddbackList(null, null, null, null, null)).size());
		assertEquals(Integer.valueOf(1), ok(f.deleteFeedback(Collections.singletonList("A1"))));
		List<FeedbackSdkBean> left = ok(f.getFeddbackList(null, null, null, null, null));
		assertEquals(1, left.size());
		assertEquals("A2", left.get(0).getId());
	}

	private static FeedbackSdkBean feedback(String id, String title, String linkman, java.util.Date time) {
		FeedbackSdkBean b = new FeedbackSdkBean();
		b.setId(id);
		b.setTitle(title);
		b.setContents(title + "，请处理");
		b.setLinkman(linkman);
		b.setCreateTime(time);
		return b;
	}

	@Test
	public void filesGoUpAndComeBackByteForByte() throws Exception {
		FileServer fs = new FileServer();
		byte[] content = new byte[20000];
		new Random(7).nextBytes(content);
		File local = tmp.newFile("路况.bin");
		Files.write(local.toPath(), content);

		FileBean put = new FileBean();
		put.setFilebody(local.getPath());
		String id = ok(fs.fileFput(put));
		FileBean get = new FileBean();
		get.setFileid(id);
		get.setFilebody(new File(tmp.getRoot(), "got.bin").getPath());
		assertEquals(get.getFilebody(), ok(fs.fileGetToFile(get)));
		assertArrayEquals(content, Files.readAllBytes(new File(get.getFilebody()).toPath()));

		FileBean up = new FileBean();
		up.setFilebody(local.getPath());
		String upId = ok(fs.filePost(up));
		FileBean down = new FileBean();
		down.setFileid(upId);
		down.setFilebody(new File(tmp.getRoot(), "down.bin").getPath());
		assertEquals(down.getFilebody(), ok(fs.fileDownload(down)));
		assertArrayEquals(content, Files.readAllBytes(new File(down.getFilebody()).toPath()));

		up.setFilebody(local.getPath());
		up.setRettype(1);
		String[] info = ok(fs.filePost(up)).split(";");
		assertEquals("upload/" + info[0] + "/路况.bin", info[1]);
		assertEquals("1", info[2]);

		FileBean del = new FileBean();
		del.setFileid(upId);
		assertEquals(Integer.valueOf(1), ok(fs.fileDel(del)));
		assertEquals(ResultCode.FILE_NOTEXISTS, fs.fileGet(del).getResultCode());
	}

	@Test
	public void mobileVersionIsTheLatestAppFileAndDownloads() throws Exception {
		FileServer fs = new FileServer();
		FileBean v = ok(fs.getMobileVersion("", "860000000000001"));
		assertTrue(v.getFilename(), v.getFilename().matches("[0-9.]+\\.apk"));
		File apk = new File(tmp.getRoot(), v.getFilename());
		assertEquals(apk.getPath(), ok(fs.mobileFileDown(v.getFileid(), apk.getPath())));
		assertEquals(v.getFilesize(), apk.length());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/backend/files", v.getFilename()).toPath()),
				Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void queriesReturnRowsChosenByTheirParameters() {
		TransitServer transit = new TransitServer();
		List<TransitSdkBean> stops = ok(transit.busStopSearch("34.596522,119.166083"));
		assertEquals("市政府", stops.get(0).getName());
		assertEquals("1路;9路", stops.get(0).getAddress());
		assertEquals("34.596522", stops.get(0).getLocation().getLat());
		List<BusInfoSdkBean> buses = ok(transit.busSearch("连云港", "市政府", "1路"));
		assertEquals(1, buses.size());
		BusInfoSdkBean b = buses.get(0);
		assertEquals("苍梧路口|2|海连路口|0", b.getUpLine() + "|" + b.getUpCount() + "|" + b.getDownLine() + "|" + b.getDownCount());
		assertEquals(2, ok(transit.busSearch("连云港", "市政府", "")).size());
		assertEquals("乘坐1路（火车站→大学城，5站）", ok(transit.search("火车站", "大学城", "", "", 0, 0)));

		assertEquals(2, ok(new TrafficServer().getTrafficList("CITYACCIDENT", "", "", "", "")).size());
		List<TrafficSdkBean> boxed = ok(new TrafficServer().getTrafficList("", "", "", "119.166,34.590", "119.170,34.596"));
		assertEquals(1, boxed.size());
		assertEquals("解放中路", boxed.get(0).getRoadName());
		assertEquals("灌云县", ok(new WeatherServer().getCityWeatherList("海州区,灌云县")).get(1).getCity());
		assertEquals("G30连霍高速东海站", ok(new WeatherServer().getStationWeatherList("G30")).get(0).getCity());
		assertEquals("snap02", ok(new SnapshotServer().getSnapshotList("解放")).get(0).getPictureName());

		List<TaxiSdkBean> taxis = ok(new TaxiRealServer().getTaxiRealList("119.16", "34.59", "119.17", "34.60"));
		assertEquals(6, taxis.size());
		for (TaxiSdkBean t : taxis) {
			assertTrue(t.getVehicleNum(), t.getLongitude() <= 119.17 && t.getLatitude() <= 34.60);
		}

		FacilityServer fac = new FacilityServer();
		List<FacilitySdkBean> gas = ok(fac.getFacilitySelfList("navi_jiayouzhan", "", "", "", "", "", "119.1636", "34.5975"));
		assertEquals(Arrays.asList("F001", "F002", "F003"), Arrays.asList(gas.get(0).getGid(), gas.get(1).getGid(), gas.get(2).getGid()));
		assertEquals(3, gas.size());
		assertEquals("F006", ok(fac.getFacilityList("navi_qixiu", "人民", "", "", "", "")).get(0).getGid());

		assertEquals(5, ok(new BeautySpotServer().getBeautySpotList("")).size());
		assertEquals("S03", ok(new BeautySpotServer().getBeautySpotList("孔望山")).get(0).getScenicsId());

		CrowdsourceSdkBean c = new CrowdsourceSdkBean();
		c.setName("新浦公园");
		c.setDescInfo("位置偏北");
		assertEquals(Integer.valueOf(1), ok(new CrowdsourceServer().updateCrowdsource(c)));
		assertEquals("位置偏北", server.getCrowdsources().get(server.getCrowdsources().size() - 1).getDescInfo());
	}

	@Test
	public void missingAndOversizedFiles() throws Exception {
		FileServer fs = new FileServer();
		FileBean none = new FileBean();
		none.setFileid("NO-SUCH-FILE");
		none.setFilebody(new File(tmp.getRoot(), "none.bin").getPath());
		assertEquals(ResultCode.FILE_NOTEXISTS, fs.fileGet(none).getResultCode());
		assertEquals(ResultCode.FILE_NOTEXISTS, fs.fileDel(none).getResultCode());
		assertEquals(ResultCode.ERROR, fs.fileGetToFile(none).getResultCode());
		assertEquals(ResultCode.ERROR, fs.fileDownload(none).getResultCode());
		assertEquals(ResultCode.ERROR, fs.fileFput(none).getResultCode());
		assertEquals(ResultCode.FILE_NOTEXISTS, fs.filePost(none).getResultCode());

		File big = tmp.newFile("big.bin");
		RandomAccessFile raf = new RandomAccessFile(big, "rw");
		raf.setLength(IFileServer.maxSingleFileSize + 1);
		raf.close();
		FileBean up = new FileBean();
		up.setFilebody(big.getPath());
		assertEquals(ResultCode.FILE_SIZE_LIMITS, fs.filePost(up).getResultCode());
	}

	@Test
	public void lookupsWithNothingToFindAnswerAnError() {
		ResultBean<FeedbackSdkBean> fb = new FeedbackServer().getFeedback("NO-SUCH-ID");
		assertEquals(ResultCode.ERROR, fb.getResultCode());
		assertNull(fb.getResult());
		assertEquals(ResultCode.ERROR, new TicketServer().FechZWD("K1050", "北京").getResultCode());
		assertEquals(ResultCode.ERROR, new TicketServer().FechYPByFCSJ("G1288", "南京南", "连云港", "").getResultCode());
		assertEquals(ResultCode.ERROR, new TransitServer().search("火车站", "月球", "", "", 0, 0).getResultCode());
		assertEquals(ResultCode.ERROR, new TransitServer().busStopSearch("市政府").getResultCode());
	}

	@Test
	public void unreachableServerGivesAnErrorResult() throws Exception {
		java.net.ServerSocket s = new java.net.ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		try {
			BaseServer.setServerUrl("http://127.0.0.1:" + port + "/jscd/");
			ResultBean<List<TaxiSdkBean>> r = new TaxiRealServer().getTaxiRealList("", "", "", "");
			assertNotNull(r);
			assertEquals(ResultCode.CLIENT_REQUEST_ERROR, r.getResultCode());
			assertTrue(r.getResultDesc(), r.getResultDesc().contains("Connect"));
			assertEquals(ResultCode.ERROR, new FileServer().mobileFileDown("jscd-1.1", new File(tmp.getRoot(), "x").getPath()).getResultCode());

			BaseServer.setServerUrl(server.getUrl() + "nowhere/");
			ResultBean<List<TaxiSdkBean>> wrongPath = new TaxiRealServer().getTaxiRealList("", "", "", "");
			assertEquals(ResultCode.SERVER_REQUEST_ERROR, wrongPath.getResultCode());
			assertTrue(wrongPath.getResultDesc(), wrongPath.getResultDesc().startsWith("HTTP 404"));
		} finally {
			BaseServer.setServerUrl(server.getUrl());
		}
	}
}
