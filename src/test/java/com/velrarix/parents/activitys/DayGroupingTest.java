package com.velrarix.parents.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.collecthomework.CollectHomeWorkActivity;
import com.velrarix.parents.model.app.CollectHwListDto;
import com.velrarix.parents.model.app.CollecthwDto;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Issue 5, the rule the homework lists rest on: one group per day. */
public class DayGroupingTest extends SignedApiJobTest {

    private static final long DAY = 86400;

    @Test
    public void homeworkOfOneDaySharesAGroup() throws Exception {
        String token = parentWithChild("13800000031", "abc123");
        String image = api("banner").replaceAll("(?s).*?/image/(\\w+).*", "$1");
        server.setClockOffset(-DAY);
        api("getreceive", "token", token);
        handIn(token, "1", image);
        server.setClockOffset(0);
        handIn(token, "2", image);
        handIn(token, "1", image);

        CollectHomeWorkActivity screen = open(CollectHomeWorkActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.collect_hw_listview);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.expendIv);
            if (icon != null) {
                String row = ((TextView) list.getChildAt(i).findViewById(R.id.monthTv)).getText() + ":";
                for (CollecthwDto hw : ((CollectHwListDto) icon.getTag()).getList()) {
                    row += " " + hw.getName();
                }
                rows.add(row);
            }
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        assertEquals(Arrays.asList(day.format(new Date(now)) + ": 语文作业 数学作业", day.format(new Date(now - DAY * 1000)) + ": 语文作业"), rows);
    }

    private static void handIn(String token, String sid, String image) throws Exception {
        api("submithomework", "token", token, "gid", "1", "sid", sid, "ayicmtdata%5B0%5D", image);
    }
}
