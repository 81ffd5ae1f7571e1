/*
 * Exercises the POI panel opened from the main screen and the SearchDialog used by the route
 * panel: empty and unmatched keywords, result listing with map markers, detail and back steps, bus
 * line display, keyword history kept through PoiHistoryDao, and speech input through Robolectric's
 * recogniser shadow. Most tests call startMain and then openPoi, which stores the fragment root in
 * poi; search and detailName read through that field, so openPoi has to come first. The
 * no-location test uses launch instead and expects a location prompt rather than results. The
 * history database is emptied before each test so the list counts start from zero.
 */
package com.valratra.jscd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.valratra.jscd.AppTestSupport;
import com.valratra.jscd.db.dao.PoiHistoryDao;
import com.valratra.lygjt.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/**
 * The POI panel opened from the main screen's search box: keyword search, details, bus lines,
 * history and voice.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest extends AppTestSupport {

	/**
	 * Root of the POI fragment, assigned by openPoi or directly in the voice tests.
	 */
	private View poi;

	/** jscd.db outlives a test, as the helper keeps it open for the whole run. */
	@Before
	public void clearHistory() throws SQLException {
		// Removes every saved keyword row so each test's history assertions count only its own
		// searches.
		new PoiHistoryDao(app()).clear();
	}

	private View openPoi() {
		main.findViewById(R.id.et_keywords).performClick();
		idle();
		poi = main.getFragment("jscd_fm_tag_poi").getView();
		return poi;
	}

	private void search(String text) {
		((EditText) poi.findViewById(R.id.et_keywords)).setText(text);
		// idle() runs the posted work so that results, markers or a toast are in place when the
		// caller asserts.
		poi.findViewById(R.id.tv_search).performClick();
		idle();
	}

	private static void clickItem(ListView list, int position) {
		// The row view is built with no convertView, and the position doubles as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	private String detailName() {
		return ((TextView) poi.findViewById(R.id.pv_result_detail).findViewById(R.id.tv_name)).getText().toString();
	}

	@Test
	public void keywordSearchListsMarksAndOpensDetailsAndLines() {
		startMain();
		openPoi();
		assertTrue(poi.findViewById(R.id.ll_search).isShown());

		// An empty keyword only toasts a prompt, and a keyword with no hits toasts a message
		// naming it.
		search("");
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		search("飞机场");
		assertEquals("没有找到 “飞机场” 相关结果", ShadowToast.getTextOfLatestToast());

		// Five hospital results: the title gives the count and each result has one marker.
		search("医院");
		assertTrue(poi.findViewById(R.id.ll_result_list).isShown());
		assertEquals("共找到 “医院” 相关5个结果", ((TextView) poi.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(5, markers().size());

		ListView result = (ListView) poi.findViewById(R.id.lv_result);
		clickItem(result, 0);
		assertTrue(poi.findViewById(R.id.pv_result_detail).isShown());
		assertEquals("连云港市第一人民医院", detailName());

		// Back: detail, list, search, closed.
		poi.findViewById(R.id.iv_result_back).performClick();
		assertTrue(result.isShown());
		poi.findViewById(R.id.iv_result_back).performClick();
		assertTrue(poi.findViewById(R.id.ll_search).isShown());
		// From the search screen, iv_back closes the panel; idle() lets the fragment hide.
		poi.findViewById(R.id.iv_back).performClick();
		idle();
		assertTrue(!poi.isShown());

		// A bus line opens on the map with its stations; a station opens its detail.
		openPoi();
		// The first result for this keyword is a bus line; clicking it draws its five stations as
		// markers and hides the result list.
		search("1路");
		clickItem(result, 0);
		assertEquals(5, markers().size());
		// Only polylines with exactly five points are counted, so just the bus line's path is
		// matched.
		int lines = 0;
		for (Overlay o : main.getMapView().getMap().getOverlays())
			if (o instanceof Polyline && ((Polyline) o).getPoints().size() == 5)
				lines++;
		assertEquals(1, lines);
		assertTrue(!result.isShown());
		// Marker 2 is the third station; tapping it opens that station's detail.
		Marker station = markers().get(2);
		tap(station);
		assertTrue(poi.findViewById(R.id.pv_result_detail).isShown());
		assertEquals("市政府站", detailName());
	}

	@Test
	public void keywordsAreKeptListedOnNextOpeningAndCleared() throws SQLException {
		startMain();
		openPoi();
		// Both keywords are saved, including the one that found nothing, and closing from the
		// result screen keeps them.
		search("飞机场");
		search("医院");
		poi.findViewById(R.id.iv_result_close).performClick();
		idle();
		assertEquals(2, new PoiHistoryDao(app()).queryForAll().size());

		openPoi();
		ListView history = (ListView) poi.findViewById(R.id.lv_history);
		// The two keywords in the order they were entered, then the clear row.
		assertEquals(3, history.getAdapter().getCount());
		assertEquals("飞机场", ((TextView) history.getAdapter().getView(0, null, history)).getText().toString());
		assertEquals("医院", ((TextView) history.getAdapter().getView(1, null, history)).getText().toString());
		View clear = history.getAdapter().getView(2, null, history);
		assertEquals(main.getString(R.string.clear_history), ((TextView) clear).getText().toString());

		// Clearing empties the list and the stored rows, so reopening after a close still shows
		// nothing.
		clear.performClick();
		idle();
		assertEquals(0, history.getAdapter().getCount());
		poi.findViewById(R.id.iv_back).performClick();
		idle();
		openPoi();
		assertEquals(0, history.getAdapter().getCount());
	}

	@Test
	public void voiceButtonSearchesTheRecognisedText() {
		startMain();
		// The voice button opens the POI panel and shows the speech dialog over it.
		main.findViewById(R.id.iv_voice).performClick();
		idle();
		poi = main.getFragment("jscd_fm_tag_poi").getView();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("jscd_dl_tag_speech").isVisible());

		Bundle results = new Bundle();
		// A single recognised string is fed through the recogniser shadow and becomes the keyword.
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("酒店")));
		((ShadowSpeechRecognizer) Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer())).triggerOnResults(results);
		idle();
		// The dialog is dismissed and four hotels are listed and marked.
		assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("jscd_dl_tag_speech"));
		assertEquals("共找到 “酒店” 相关4个结果", ((TextView) poi.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(4, markers().size());
	}

	/** The route panel's place fields search through SearchDialog, which hands the place back. */
	@Test
	public void searchDialogSearchesKeepsHistoryAndHandsBackThePlace() {
		startMain();
		main.findViewById(R.id.iv_route).performClick();
		idle();
		View route = main.getFragment("jscd_fm_tag_route").getView();
		// Tapping the destination field opens the search dialog tagged jscd_dl_tag_search.
		route.findViewById(R.id.et_to).performClick();
		idle();
		View dialog = searchDialog();
		((EditText) dialog.findViewById(R.id.et_keywords)).setText("医院");
		dialog.findViewById(R.id.tv_confirm).performClick();
		idle();
		ListView result = (ListView) dialog.findViewById(R.id.lv_result);
		assertEquals(5, result.getAdapter().getCount());
		// While results are shown, the history list is hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.lv_history).getVisibility());
		// Picking row 1 closes the dialog and writes that place's name into et_to.
		clickItem(result, 1);
		assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("jscd_dl_tag_search"));
		assertEquals("海州区中医医院", ((TextView) route.findViewById(R.id.et_to)).getText().toString());

		// The next opening lists the keyword; picking it searches again.
		route.findViewById(R.id.et_from).performClick();
		idle();
		dialog = searchDialog();
		ListView history = (ListView) dialog.findViewById(R.id.lv_history);
		// One saved keyword plus the clear row.
		assertEquals(2, history.getAdapter().getCount());
		// Picking the keyword runs the search again; row 0 of its results then fills the origin.
		clickItem(history, 0);
		result = (ListView) dialog.findViewById(R.id.lv_result);
		clickItem(result, 0);
		assertEquals("连云港市第一人民医院", ((TextView) route.findViewById(R.id.et_from)).getText().toString());

		route.findViewById(R.id.et_from).performClick();
		idle();
		history = (ListView) searchDialog().findViewById(R.id.lv_history);
		// Row 1 is the clear row here, and tapping it empties the history.
		history.getAdapter().getView(1, null, history).performClick();
		assertEquals(0, history.getAdapter().getCount());
	}

	/** With no location fix and a recogniser error, nothing is searched and the panel stays. */
	@Test
	public void noLocationOrSpeechErrorLeavesTheSearchOpen() {
		// Started through launch rather than startMain; in this setup the search finds no location
		// fix.
		setServerUrl(server.getUrl());
		launch();
		main.findViewById(R.id.iv_voice).performClick();
		idle();
		poi = main.getFragment("jscd_fm_tag_poi").getView();
		((ShadowSpeechRecognizer) Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer()))
				.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		idle();
		assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("jscd_dl_tag_speech"));
		assertTrue(poi.findViewById(R.id.ll_search).isShown());

		// Reset so the toast read next can only come from this search.
		ShadowToast.reset();
		search("医院");
		assertEquals("请开启定位权限", ShadowToast.getTextOfLatestToast());
		assertTrue(poi.findViewById(R.id.ll_search).isShown());
		// No search ran, so no markers are drawn.
		assertEquals(0, markers().size());
	}

	private View searchDialog() {
		// The dialog is looked up by tag on every call, and each test step takes a fresh reference
		// after a field tap.
		return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("jscd_dl_tag_search")).getView();
	}
}
