/*
 * Drives the main screen under Robolectric to check what a found place offers: the detail panel's
 * favorite toggle, nearby search and route hand-off, the crowd report form sent to the test
 * server, the favorites and mark panels after an activity restart, and the district outline. Each
 * test starts with startMain, and openDetail then stores the POI fragment's root in poi, so later
 * lookups of that panel's search box and back button need openDetail to have run first. Favorites
 * are read back through the FavoriteManager singleton and crowd reports through the server's
 * record, so state from earlier steps in a test carries into the later ones.
 */
package com.valratra.jscd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.favorite.FavoriteManager;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.valratra.jscd.AppTestSupport;
import com.valratra.lygjt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import renvizo.moa.sdk.bean.jscd.CrowdsourceSdkBean;

/**
 * What a found place offers (nearby search, route, favorite, crowd report), the favorites and
 * marks panels, and the district outline.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceActionsTest extends AppTestSupport {

	/**
	 * Root view of the POI fragment, assigned by openDetail and read again by the tests after the
	 * detail view has been returned.
	 */
	private View poi;

	/** Searches the keyword from the main search box and opens the found place's detail. */
	private View openDetail(String keyword, int position) {
		// Tapping the main search box is what brings up the POI fragment; idle() lets that
		// fragment transaction run before the fragment is looked up by tag.
		main.findViewById(R.id.et_keywords).performClick();
		idle();
		poi = main.getFragment("jscd_fm_tag_poi").getView();
		((EditText) poi.findViewById(R.id.et_keywords)).setText(keyword);
		poi.findViewById(R.id.tv_search).performClick();
		idle();
		ListView list = (ListView) poi.findViewById(R.id.lv_result);
		// performItemClick needs a row view, so the adapter builds one with no convertView; the
		// position is passed as the id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
		return poi.findViewById(R.id.pv_result_detail);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Robolectric's drawable shadow gives the resource the left compound drawable was made from,
	 * so the saved state is checked by icon.
	 */
	private int favoriteIcon(View detail) {
		return Shadows.shadowOf(((TextView) detail.findViewById(R.id.tv_favorite)).getCompoundDrawables()[0])
				.getCreatedFromResId();
	}

	@Test
	public void detailSearchesNearbyOpensRouteTogglesFavorite() {
		startMain();
		View detail = openDetail("医院", 0);
		// Starting unsaved, one tap switches the icon to checked and stores the place as the first
		// FavoriteManager entry.
		assertEquals(R.drawable.icon_favorite, favoriteIcon(detail));
		detail.findViewById(R.id.tv_favorite).performClick();
		assertEquals(R.drawable.icon_favorite_checked, favoriteIcon(detail));
		assertEquals("连云港市第一人民医院", FavoriteManager.getInstance().getAllFavPois().get(0).getPoiName());
		// Found again, the saved place shows saved, and the tap unsaves it.
		detail = openDetail("医院", 0);
		assertEquals(R.drawable.icon_favorite_checked, favoriteIcon(detail));
		detail.findViewById(R.id.tv_favorite).performClick();
		assertEquals(R.drawable.icon_favorite, favoriteIcon(detail));
		// Unsaving removes the only entry, so the favorites list ends empty.
		assertEquals(0, FavoriteManager.getInstance().getAllFavPois().size());

		// Nearby reuses the POI panel's own search box, whose hint names the place searched
		// around; the next keyword search runs from that place.
		detail.findViewById(R.id.tv_nearby).performClick();
		idle();
		EditText keywords = (EditText) poi.findViewById(R.id.et_keywords);
		assertTrue(keywords.isShown());
		assertEquals("在连云港市第一人民医院附近搜索", keywords.getHint().toString());
		keywords.setText("加油站");
		poi.findViewById(R.id.tv_search).performClick();
		idle();
		assertEquals("共找到 “加油站” 相关1个结果", text(poi, R.id.tv_title));

		// The route button hands the place to the route fragment as its destination.
		detail.findViewById(R.id.iv_route).performClick();
		idle();
		View route = main.getFragment("jscd_fm_tag_route").getView();
		assertTrue(route.isShown());
		assertEquals("连云港市第一人民医院", text(route, R.id.et_to));
	}

	@Test
	public void crowdFormSwitchesTypesChecksFieldsAndSubmits() throws Exception {
		startMain();
		// The detail's feedback action opens the crowd report fragment for the found place.
		openDetail("加油站", 0).findViewById(R.id.tv_feedback).performClick();
		idle();
		View crowd = main.getFragment("jscd_fm_tag_crowd").getView();
		assertTrue(crowd.isShown());
		int green = main.getResources().getColor(R.color.green_first);
		int black = main.getResources().getColor(R.color.black_first);
		TextView notExist = (TextView) crowd.findViewById(R.id.tv_type_not_exist);
		TextView infoError = (TextView) crowd.findViewById(R.id.tv_type_info_error);
		// The not-exist type starts green; choosing info-error turns it green and the first one
		// black, so one type at a time shows as chosen.
		assertEquals(green, notExist.getCurrentTextColor());
		infoError.performClick();
		assertEquals(black, notExist.getCurrentTextColor());
		assertEquals(green, infoError.getCurrentTextColor());

		// Submit checks the description first and the contact second, and a missing field only
		// raises a toast.
		crowd.findViewById(R.id.tv_submit).performClick();
		assertEquals("请输入详细描述信息", ShadowToast.getTextOfLatestToast());
		((EditText) crowd.findViewById(R.id.et_desc_info)).setText("已停业");
		crowd.findViewById(R.id.tv_submit).performClick();
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
		((EditText) crowd.findViewById(R.id.et_link_man)).setText("13800000000");

		// With the backend out of reach the form stays for a retry.
		setServerUrl(closedServerUrl());
		// waitFor polls because the submission finishes asynchronously, and the toast is what the
		// test waits on.
		crowd.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> "提交失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(crowd.isShown());
		// A failed submission leaves nothing recorded on the server.
		assertEquals(0, server.getCrowdsources().size());

		// Pointed back at the live server, the same filled form is sent and the panel hides.
		setServerUrl(server.getUrl());
		crowd.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(crowd.isShown());
		CrowdsourceSdkBean sent = server.getCrowdsources().get(0);
		assertEquals("海州加油站", sent.getName());
		assertEquals("海州区苍梧路88号", sent.getAddress());
		// The info-error choice is sent as descType "3".
		assertEquals("3", sent.getDescType());
		assertEquals("已停业", sent.getDescInfo());
		assertEquals("13800000000", sent.getLinkman());
	}

	@Test
	public void favoritesSurviveARestartAndOpenTheMarks() {
		startMain();
		// The first and second hospital results are saved, then the activity is destroyed and
		// started again, so the list must come back from storage.
		openDetail("医院", 0).findViewById(R.id.tv_favorite).performClick();
		poi.findViewById(R.id.iv_result_back).performClick();
		openDetail("医院", 1).findViewById(R.id.tv_favorite).performClick();
		controller.pause().stop().destroy();
		startMain();

		main.findViewById(R.id.iv_favorite).performClick();
		idle();
		View favorite = main.getFragment("jscd_fm_tag_favorite").getView();
		ListView list = (ListView) favorite.findViewById(R.id.lv_favorities);
		// Three rows: the two favorites, then the clear-all row last.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("海州区中医医院", text(list.getAdapter().getView(1, null, list), R.id.tv_name));
		assertEquals(main.getString(R.string.clear_favorite), ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());

		// A favorite opens the marks with all favorites marked and that one selected.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		idle();
		View mark = main.getFragment("jscd_fm_tag_mark").getView();
		// Both favorites are marked; marker 1, the tapped one, has the selected icon and marker 0
		// the favorited icon.
		assertEquals(2, markers().size());
		assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.icon_favorited), markers().get(0).getIcon());
		assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.icon_selected), markers().get(1).getIcon());
		View detail = mark.findViewById(R.id.pv_mark_detail);
		assertTrue(detail.isShown());
		assertEquals("海州区中医医院", text(detail, R.id.tv_name));

		// A place of the base map is marked and shown with its address.
		LatLng station = new LatLng(34.5962, 119.1658);
		// The coordinate is projected to screen pixels so that tapAt hits the base-map place
		// there; the tap adds a third marker at exactly that position and fills the detail.
		Point p = main.getMapView().getMap().getProjection().toScreenLocation(station);
		tapAt(main.getMapView(), p.x, p.y);
		assertEquals(3, markers().size());
		assertEquals(station, markers().get(2).getPosition());
		assertEquals("市政府站", text(detail, R.id.tv_name));
		assertEquals("海州区朝阳中路", text(detail, R.id.tv_address));

		// A favorite tapped, or the panel closed, before the place's address arrives stays so.
		touchAt(main.getMapView(), p.x, p.y);
		tap(markers().get(0));
		assertEquals("连云港市第一人民医院", text(detail, R.id.tv_name));
		assertEquals("海州区振华路6号", text(detail, R.id.tv_address));
		touchAt(main.getMapView(), p.x, p.y);
		// A tap at (5, 5), away from any marker, closes the detail panel.
		tapAt(main.getMapView(), 5, 5);
		assertFalse(detail.isShown());

		main.findViewById(R.id.iv_favorite).performClick();
		idle();
		// The clear row at position 2 removes every favorite from both the list and
		// FavoriteManager.
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, FavoriteManager.getInstance().getAllFavPois().size());
	}

	@Test
	public void districtButtonDrawsTheCityOutlineAndGivesWayToLocate() {
		startMain();
		main.findViewById(R.id.iv_district).performClick();
		idle();
		// The loop keeps the last Polyline among the map's overlays as the outline.
		Polyline outline = null;
		for (Overlay o : main.getMapView().getMap().getOverlays())
			if (o instanceof Polyline)
				outline = (Polyline) o;
		assertEquals(14, outline.getPoints().size());
		MapStatus status = main.getMapView().getMap().getMapStatus();
		// The zoom is below 16 and every outline point lies inside the visible bounds, so the
		// camera has been fitted around the outline.
		assertTrue(status.zoom < 16);
		for (LatLng point : outline.getPoints())
			assertTrue(status.bound.southwest.latitude <= point.latitude && point.latitude <= status.bound.northeast.latitude
					&& status.bound.southwest.longitude <= point.longitude && point.longitude <= status.bound.northeast.longitude);
		// Once the outline is drawn, the district button hides and the locate button takes its
		// place.
		assertEquals(View.GONE, main.findViewById(R.id.iv_district).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_point).getVisibility());
	}
}
