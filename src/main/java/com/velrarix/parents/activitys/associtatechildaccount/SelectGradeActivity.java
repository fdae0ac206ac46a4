/*
 * Lists names from a server request in a plain ListView and returns the tapped entry to the
 * caller. onCreate builds the adapter and then calls sendRequest. The success callback feeds each
 * entry to addItem, which keeps parallel lists of ids and names. A tap puts the name and id under
 * getResultKey() and getResultKey()+"_id", sets RESULT_OK and finishes. Subclasses override
 * getResultKey, sendRequest and onAPIDataSuccess to list something else.
 */
package com.velrarix.parents.activitys.associtatechildaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.Grade;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择年级：列出服务器的年级，点选后以 selected_grade / selected_grade_id 返回（RESULT_OK）。
 * SelectCityActivity 以同样方式选择城市。
 */
public class SelectGradeActivity extends BaseActivity implements ActivityListener {

    /**
     * Protected so subclasses can send their own request and read its response.
     */
    protected UserConnecter mUserConnecter;
    private ArrayAdapter<String> adapter;
    /**
     * ids and names are only filled together in addItem, so position i in both lists refers to the
     * same entry; only names are displayed.
     */
    private List<String> ids = new ArrayList<String>();
    private List<String> names = new ArrayList<String>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_list;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = (ListView) findViewById(R.id.select_list);
        // The adapter is built on the names list itself, so adding to names and then calling
        // notifyDataSetChanged shows the new rows.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(getResultKey(), names.get(position));
                data.putExtra(getResultKey() + "_id", ids.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Created only after the adapter exists, because a response adds rows through adapter.
        mUserConnecter = new UserConnecter(this, this);
        sendRequest();
    }

    protected String getResultKey() {
        return "selected_grade";
    }

    protected void sendRequest() {
        mUserConnecter.sendSelectGradeRequest("0");
    }

    /**
     * 显示一项：id 随结果返回，name 列在表中
     */
    protected void addItem(String id, String name) {
        ids.add(id);
        names.add(name);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (requestTag.equals(UserConnecter.SelectGradeRequestTag) && mUserConnecter.getGradeListDto().getGrades() != null) {
            for (Grade grade : mUserConnecter.getGradeListDto().getGrades()) {
                addItem(grade.getId(), grade.getName());
            }
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // A failure only shows a Snackbar; the list keeps whatever it had and the request is not
        // sent again.
        SnackbarUtil.show(toolbar, error);
    }
}
