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
 * 选择年级：列出服务器的年级，点选后以 selected_grade / selected_grade_id 返回（RESULT_OK）
 */
public class SelectGradeActivity extends BaseActivity implements ActivityListener {

    private ListView gradeListView;
    private UserConnecter mUserConnecter;
    private List<Grade> grades = new ArrayList<Grade>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_grade;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("选择年级");
        gradeListView = (ListView) findViewById(R.id.select_grade_list);
        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("selected_grade", grades.get(position).getName());
                data.putExtra("selected_grade_id", grades.get(position).getId());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mUserConnecter = new UserConnecter(this, this);
        mUserConnecter.sendSelectGradeRequest("0");
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (requestTag.equals(UserConnecter.SelectGradeRequestTag) && mUserConnecter.getGradeListDto().getGrades() != null) {
            grades = mUserConnecter.getGradeListDto().getGrades();
            List<String> names = new ArrayList<String>();
            for (Grade grade : grades) {
                names.add(grade.getName());
            }
            gradeListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        SnackbarUtil.show(toolbar, error);
    }
}
