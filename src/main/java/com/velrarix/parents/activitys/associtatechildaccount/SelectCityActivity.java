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
import com.velrarix.parents.model.app.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出服务器的城市，点选后以 selected_city / selected_city_id 返回（RESULT_OK）
 */
public class SelectCityActivity extends BaseActivity implements ActivityListener {

    private ListView cityListView;
    private UserConnecter mUserConnecter;
    private List<City> cities = new ArrayList<City>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_city;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("选择城市");
        cityListView = (ListView) findViewById(R.id.select_city_list);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("selected_city", cities.get(position).getName());
                data.putExtra("selected_city_id", cities.get(position).getId());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mUserConnecter = new UserConnecter(this, this);
        mUserConnecter.sendSelectCityRequest("0");
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (requestTag.equals(UserConnecter.SelectCityRequestTag) && mUserConnecter.getSelectCity().getCities() != null) {
            cities = mUserConnecter.getSelectCity().getCities();
            List<String> names = new ArrayList<String>();
            for (City city : cities) {
                names.add(city.getName());
            }
            cityListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        SnackbarUtil.show(toolbar, error);
    }
}
