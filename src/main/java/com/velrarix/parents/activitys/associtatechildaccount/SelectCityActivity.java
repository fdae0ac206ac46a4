/*
 * Reuses the grade picker's list, tap handling and result building, and changes only the result
 * key, the request sent and which response fills the list. With the key "selected_city", a tap
 * returns selected_city and selected_city_id.
 */
package com.velrarix.parents.activitys.associtatechildaccount;

import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.model.app.City;

/**
 * 选择城市：列出服务器的城市，点选后以 selected_city / selected_city_id 返回（RESULT_OK）
 */
public class SelectCityActivity extends SelectGradeActivity {

    @Override
    protected String getResultKey() {
        return "selected_city";
    }

    @Override
    protected void sendRequest() {
        mUserConnecter.sendSelectCityRequest("0");
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Other tags and a response with no city list are ignored; each city goes through addItem
        // so ids and names stay index-aligned.
        if (requestTag.equals(UserConnecter.SelectCityRequestTag) && mUserConnecter.getSelectCity().getCities() != null) {
            for (City city : mUserConnecter.getSelectCity().getCities()) {
                addItem(city.getId(), city.getName());
            }
        }
    }
}
