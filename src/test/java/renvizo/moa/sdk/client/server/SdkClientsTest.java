/*
 * Calls each SDK client under renvizo.moa.sdk.client.server against a backend.Server started
 * in-process, whose URL is set once through the static BaseServer.setServerUrl. ok() asserts a
 * SUCCESS code, using the result description as the failure message, and unwraps the result. The
 * tests cover the ticket, feedback, file, version, query and crowd-report clients, then the error
 * codes for missing files, an oversized upload, an unknown id, an unreachable host and a wrong
 * path. One server serves the whole class, so data saved in one test is still there for the
 * others, and the unreachable-server test puts the URL back in its finally block so later tests
 * reach the server again.
 */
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
import renvizo.moa.sdk.bean.jscd.FeedbackSdkBean;
import renvizo.moa.sdk.bean.jscd.FlightSdkBean;
import renvizo.moa.sdk.bean.jscd.TaxiSdkBean;
import renvizo.moa.sdk.bean.jscd.TransitSdkBean;
import renvizo.moa.sdk.server.IFileServer;

/** Every SDK client against the backend stand-in started in-process. */
public class SdkClientsTest {

	/**
	 * Shared by every test and started once for the class.
	 */
	private static Server server;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system choose a free port.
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

	/**
	 * Each city becomes "name:count", so two city lists compare by name and count only.
	 */
	private static List<String> names(List<CitySdkBean> cities) {
		List<String> r = new ArrayList<String>();
		for (CitySdkBean c : cities) {
			r.add(c.getName() + ":" + c.getCount());
		}
		return r;
	}

	@Test
	public void ticketCallsSendTheirParametersAndReadTheirReplies() {
		TicketServer t = new TicketServer();
		// Type 1: the cities flown to from the given one.
		assertEquals(names(ok(t.getArrList("连云港"))), names(ok(t.queryHotCity(0, "LYG", 1))));
		FlightSdkBean flight = ok(t.getFlightList("", "连云港", "上海", "MU2811", "2025-05-01")).get(0);
		assertEquals("MU2811 2025-05-01", flight.getFlightNo() + " " + flight.getFlightDate());
		assertTrue(ok(t.querySchedule("连云港", "南京", "2025-05-01")).startsWith("2025-05-01 07:30 连云港汽车总站 连云港-南京"));
		// Element 1 of the returned array is the station that was asked about.
		assertEquals("徐州", ok(t.FechZWD("K1050", "徐州"))[1]);
	}

	@Test
	public void feedbackIsSavedListedAndDeleted() throws Exception {
		FeedbackServer f = new FeedbackServer();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		// Each save answers 1.
		assertEquals(Integer.valueOf(1), ok(f.saveFeedback(feedback("A1", "路灯不亮", "张三", fmt.parse("2025-04-01")))));
		assertEquals(Integer.valueOf(1), ok(f.saveFeedback(feedback("A2", "公交晚点", "李四", fmt.parse("2025-05-01")))));
		FeedbackSdkBean got = ok(f.getFeedback("A2"));
		assertEquals("公交晚点", got.getTitle());
		assertEquals("李四", got.getLinkman());
		assertEquals(fmt.parse("2025-05-01"), got.getCreateTime());
		// Each filter is tried alone: title keyword, contact, then date range.
		assertEquals("A1", ok(f.getFeddbackList("路灯", null, null, null, null)).get(0).getId());
		assertEquals("A2", ok(f.getFeddbackList(null, "李四", null, null, null)).get(0).getId());
		// Only the first item's creation time falls inside this range.
		List<FeedbackSdkBean> april = ok(f.getFeddbackList(null, null, fmt.parse("2025-03-30"), fmt.parse("2025-04-30"), null));
		assertEquals(1, april.size());
		assertEquals("A1", april.get(0).getId());
		assertEquals(2, ok(f.getFeddbackList(null, null, null, null, null)).size());
		// Deleting one id answers 1 and leaves only the other item.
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
		// Random is seeded with 7, so the 20000 bytes are the same on every run.
		byte[] content = new byte[20000];
		new Random(7).nextBytes(content);
		File local = tmp.newFile("路况.bin");
		Files.write(local.toPath(), content);

		FileBean put = new FileBean();
		put.setFilebody(local.getPath());
		// fileFput uploads from the filebody path and returns an id; fileGetToFile writes to its
		// own filebody path and returns that path.
		String id = ok(fs.fileFput(put));
		FileBean get = new FileBean();
		get.setFileid(id);
		get.setFilebody(new File(tmp.getRoot(), "got.bin").getPath());
		assertEquals(get.getFilebody(), ok(fs.fileGetToFile(get)));
		assertArrayEquals(content, Files.readAllBytes(new File(get.getFilebody()).toPath()));

		FileBean up = new FileBean();
		up.setFilebody(local.getPath());
		// The filePost and fileDownload pair must round-trip the same bytes.
		String upId = ok(fs.filePost(up));
		FileBean down = new FileBean();
		down.setFileid(upId);
		down.setFilebody(new File(tmp.getRoot(), "down.bin").getPath());
		assertEquals(down.getFilebody(), ok(fs.fileDownload(down)));
		assertArrayEquals(content, Files.readAllBytes(new File(down.getFilebody()).toPath()));

		up.setFilebody(local.getPath());
		// With rettype 1, filePost answers three fields split by semicolons: the id, the stored
		// path "upload/<id>/<name>", and "1".
		up.setRettype(1);
		String[] info = ok(fs.filePost(up)).split(";");
		assertEquals("upload/" + info[0] + "/路况.bin", info[1]);
		assertEquals("1", info[2]);

		FileBean del = new FileBean();
		del.setFileid(upId);
		assertEquals(Integer.valueOf(1), ok(fs.fileDel(del)));
		// After the delete, a fetch by the same id reports FILE_NOTEXISTS.
		assertEquals(ResultCode.FILE_NOTEXISTS, fs.fileGet(del).getResultCode());
	}

	@Test
	public void mobileVersionIsTheLatestAppFileAndDownloads() throws Exception {
		FileServer fs = new FileServer();
		// The version's file name must be digits and dots ending in .apk.
		FileBean v = ok(fs.getMobileVersion("", "860000000000001"));
		assertTrue(v.getFilename(), v.getFilename().matches("[0-9.]+\\.apk"));
		File apk = new File(tmp.getRoot(), v.getFilename());
		// The downloaded file must match the reported size and the bytes of the copy under
		// stubs/server/data/backend/files.
		assertEquals(apk.getPath(), ok(fs.mobileFileDown(v.getFileid(), apk.getPath())));
		assertEquals(v.getFilesize(), apk.length());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/backend/files", v.getFilename()).toPath()),
				Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void queriesReturnRowsChosenByTheirParameters() {
		TransitServer transit = new TransitServer();
		// busStopSearch takes "lat,lng"; the nearest stop comes back with its latitude.
		TransitSdkBean stop = ok(transit.busStopSearch("34.596522,119.166083")).get(0);
		assertEquals("市政府 34.596522", stop.getName() + " " + stop.getLocation().getLat());
		BusInfoSdkBean b = ok(transit.busSearch("连云港", "市政府", "1路")).get(0);
		assertEquals("苍梧路口|2", b.getUpLine() + "|" + b.getUpCount());
		assertTrue(ok(transit.search("火车站", "大学城", "", "", 0, 0)).contains("火车站→大学城"));

		// The traffic query takes two "lng,lat" corners.
		assertEquals("解放中路", ok(new TrafficServer().getTrafficList("", "", "", "119.166,34.590", "119.170,34.596")).get(0).getRoadName());
		assertEquals("灌云县", ok(new WeatherServer().getCityWeatherList("海州区,灌云县")).get(1).getCity());
		assertEquals("G30连霍高速东海站", ok(new WeatherServer().getStationWeatherList("G30")).get(0).getCity());
		assertEquals("snap02", ok(new SnapshotServer().getSnapshotList("解放")).get(0).getPictureName());
		// Every taxi returned must lie at or below the box's upper longitude and latitude.
		for (TaxiSdkBean t : ok(new TaxiRealServer().getTaxiRealList("119.16", "34.59", "119.17", "34.60"))) {
			assertTrue(t.getVehicleNum(), t.getLongitude() <= 119.17 && t.getLatitude() <= 34.60);
		}
		FacilityServer fac = new FacilityServer();
		assertEquals("F001", ok(fac.getFacilitySelfList("navi_jiayouzhan", "", "", "", "", "", "119.1636", "34.5975")).get(0).getGid());
		assertEquals("F006", ok(fac.getFacilityList("navi_qixiu", "人民", "", "", "", "")).get(0).getGid());
		assertEquals("S03", ok(new BeautySpotServer().getBeautySpotList("孔望山")).get(0).getScenicsId());

		CrowdsourceSdkBean c = new CrowdsourceSdkBean();
		c.setName("新浦公园");
		c.setDescInfo("位置偏北");
		// The report answers 1, and the server records it as its latest crowd report.
		assertEquals(Integer.valueOf(1), ok(new CrowdsourceServer().updateCrowdsource(c)));
		assertEquals("位置偏北", server.getCrowdsources().get(server.getCrowdsources().size() - 1).getDescInfo());
	}

	@Test
	public void missingAndOversizedFiles() throws Exception {
		FileServer fs = new FileServer();
		FileBean none = new FileBean();
		none.setFileid("NO-SUCH-FILE");
		none.setFilebody(new File(tmp.getRoot(), "none.bin").getPath());
		// An unknown id gives FILE_NOTEXISTS for get and delete, ERROR for the calls that write to
		// or read from a local file, and FILE_NOTEXISTS for filePost, whose source file does not
		// exist.
		assertEquals(ResultCode.FILE_NOTEXISTS, fs.fileGet(none).getResultCode());
		assertEquals(ResultCode.FILE_NOTEXISTS, fs.fileDel(none).getResultCode());
		assertEquals(ResultCode.ERROR, fs.fileGetToFile(none).getResultCode());
		assertEquals(ResultCode.ERROR, fs.fileDownload(none).getResultCode());
		assertEquals(ResultCode.ERROR, fs.fileFput(none).getResultCode());
		assertEquals(ResultCode.FILE_NOTEXISTS, fs.filePost(none).getResultCode());

		File big = tmp.newFile("big.bin");
		RandomAccessFile raf = new RandomAccessFile(big, "rw");
		// The file is sized one byte over IFileServer.maxSingleFileSize, so filePost refuses it
		// with FILE_SIZE_LIMITS.
		raf.setLength(IFileServer.maxSingleFileSize + 1);
		raf.close();
		FileBean up = new FileBean();
		up.setFilebody(big.getPath());
		assertEquals(ResultCode.FILE_SIZE_LIMITS, fs.filePost(up).getResultCode());
	}

	@Test
	public void aLookupWithNothingToFindAnswersAnError() {
		// An unknown id gives ERROR with a null result.
		ResultBean<FeedbackSdkBean> fb = new FeedbackServer().getFeedback("NO-SUCH-ID");
		assertEquals(ResultCode.ERROR, fb.getResultCode());
		assertNull(fb.getResult());
	}

	@Test
	public void unreachableServerGivesAnErrorResult() throws Exception {
		// Binding port 0 and closing the socket gives a port with nothing listening, so connecting
		// to it fails.
		java.net.ServerSocket s = new java.net.ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		try {
			BaseServer.setServerUrl("http://127.0.0.1:" + port + "/jscd/");
			ResultBean<List<TaxiSdkBean>> r = new TaxiRealServer().getTaxiRealList("", "", "", "");
			assertNotNull(r);
			assertEquals(ResultCode.CLIENT_REQUEST_ERROR, r.getResultCode());
			// A connection failure gives CLIENT_REQUEST_ERROR, with the cause in the description.
			assertTrue(r.getResultDesc(), r.getResultDesc().contains("Connect"));
			// mobileFileDown reports the same failure as plain ERROR.
			assertEquals(ResultCode.ERROR, new FileServer().mobileFileDown("jscd-1.1", new File(tmp.getRoot(), "x").getPath()).getResultCode());

			// A wrong path on the live server gives SERVER_REQUEST_ERROR with an HTTP 404
			// description.
			BaseServer.setServerUrl(server.getUrl() + "nowhere/");
			ResultBean<List<TaxiSdkBean>> wrongPath = new TaxiRealServer().getTaxiRealList("", "", "", "");
			assertEquals(ResultCode.SERVER_REQUEST_ERROR, wrongPath.getResultCode());
			assertTrue(wrongPath.getResultDesc(), wrongPath.getResultDesc().startsWith("HTTP 404"));
		} finally {
			// Restored so that later tests in the class reach the live server.
			BaseServer.setServerUrl(server.getUrl());
		}
	}
}
