/*
 * Walks the classroom screen reached from the fission tab. It waits for eight tiles, opens the
 * third tile's course and then one of its articles. It checks the web page URL and that sharing to
 * the picked target puts the same URL into the share intent. It then opens the fourth tile's
 * course and expects the empty-list text. WeChat is installed before anything else so the share
 * can start its intent.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.fragments.FissionFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The classroom opens a course's articles and an article's page to read and share; a course without articles shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomActivityTest extends JobTestBase {

    @Test
    public void opensACoursesArticleAndSharesIt() throws Exception {
        FissionFragmentTest.installWeChat();
        ClassroomActivity classroom = Harness.open(FissionFragmentTest.fromFissionTab(com.telnolio.fmys.R.id.iv_pxkt));
        RecyclerView tiles = classroom.findViewById(R.id.recyclerView);
        // The count only reaches 8 once the adapter has laid the tiles out; index 2 below is the
        // third tile.
        Harness.until("the tiles", () -> tiles.getChildCount() == 8);
        tiles.getChildAt(2).performClick();
        Intent course = Harness.started(classroom);
        // The third tile carries type 03, the course whose title is checked next.
        assertEquals("03", course.getStringExtra("type"));
        TrainDetailActivity detail = Harness.open(course);
        Harness.until("POS小课堂", () -> "POS小课堂".equals(Screen.text(detail, R.id.title)));

        Screen.row(detail, "POS机使用入门").performClick();
        ArticleWebActivity article = Harness.open(Harness.started(detail));
        Harness.until("POS机使用入门", () -> "POS机使用入门".equals(Screen.text(article, R.id.title)));
        WebView web = article.findViewById(R.id.webView);
        // The article is expected at the backend base URL plus the article path with id 3, and the
        // same string is then expected as the shared webpage URL.
        String url = backend.getBaseUrl() + "page/article?id=3";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Harness.click(article, R.id.menu_text);
        FissionFragmentTest.pick(1); // 朋友圈
        Intent wx = Harness.started(article);
        assertEquals(url, wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        // Scene 1 is what the share request carries after picking index 1 in the share picker.
        assertEquals(1, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        FissionFragmentTest.idle();
        // The fourth tile opens a course without articles, so its detail screen ends up showing
        // 暂无数据.
        tiles.getChildAt(3).performClick();
        TrainDetailActivity empty = Harness.open(Harness.started(classroom));
        Harness.until("the empty list", () -> Screen.texts(empty).contains("暂无数据"));
    }
}
