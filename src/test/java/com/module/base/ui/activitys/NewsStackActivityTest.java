package com.module.base.ui.activitys;

import static com.module.base.ui.activitys.Screen.row;
import static com.module.base.ui.activitys.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

/** J: the message centre, the two news lists and the notice cards. */
@RunWith(RobolectricTestRunner.class)
public class NewsStackActivityTest extends JobTestBase {

    /** The home notice bar → 消息中心 → a message → its details. */
    @Test
    public void messageCentreShowsAMessage() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        Harness.until("the notice bar", () -> main.findViewById(R.id.viewClick).isShown()
                && main.findViewById(R.id.viewClick).hasOnClickListeners());
        Harness.click(main, R.id.viewClick);
        NewsStackActivity list = Harness.open(Harness.started(main));
        row(list, "费率调整通知").performClick();
        NewsStrackDetailsActivity details = Harness.open(Harness.started(list));
        assertEquals("费率调整通知", text(details, R.id.tv_title));
        assertEquals("2024-05-25 09:00:00", text(details, R.id.tv_time));
    }

    /** Both news lists (no launcher) page through the ten messages, keep them, and open their details. */
    @Test
    public void newsListsOpenTheirDetails() {
        Harness.login(Harness.PHONE, Harness.PASSWORD);
        for (Class<? extends Activity> type : Arrays.asList(NewsActivity.class, NewsYlmActivity.class)) {
            Activity news = Robolectric.buildActivity(type).setup().get();
            RecyclerView list = ((XRecyclerContentLayout) news.findViewById(R.id.contentLayout)).getRecyclerView();
            // the ten messages fill page 1; page 2 is empty and ends the list, dropping the loading row
            Harness.until("the end of the list", () -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return list.getAdapter().getItemCount() == 10;
            });
            assertTrue(list.isShown());
            list.scrollToPosition(0);
            row(news, "欢迎加入").performClick();
            NewsDetailsActivity details = Harness.open(Harness.started(news));
            assertEquals("感谢使用商户助手，完善资料后即可开始收款。", text(details, R.id.tv_content));
        }
    }

    /** The notice stack deals its nine cards a moment after opening. */
    @Test
    public void noticeStackShowsNineCards() {
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        View stack = notice.findViewById(R.id.card_stack_view);
        Harness.until("the nine cards", () -> Screen.texts(stack).contains("公告 9"));
        assertEquals(9, Screen.texts(stack).size());
    }
}
