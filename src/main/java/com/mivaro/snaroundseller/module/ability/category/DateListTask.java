/*
 * Fills a DateSelectPopup's date list from a service-dates response by writing into the popup's
 * package-visible dateItems, adapter and activity fields. A successful parse replaces the list the
 * adapter shows; a parse failure or a failed request shows the same error tip.
 */
package com.mivaro.snaroundseller.module.ability.category;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.ability.model.AbilityResponse;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DateListTask extends AjaxCallBackWrapper<String> {
    private final DateSelectPopup popup;

    DateListTask(DateSelectPopup popup, AbsSnaroundsellerActivity activity) {
        super(activity);
        this.popup = popup;
    }

    @Override
    public void handleData(String datas) {
        JSONArray jsonArray;
        try {
            // The response must be a JSON object whose "dates" array holds strings; each string
            // becomes one AbilityResponse carrying the date text through setErrorMsg, which the
            // popup reads back with getErrorMsg.
            jsonArray = new JSONObject(datas).getJSONArray("dates");
            // A new list replaces dateItems, and the popup's row-tap handler reads the field
            // itself, so it indexes the same list the adapter is given below.
            popup.dateItems = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); i ++) {
                AbilityResponse item = new AbilityResponse();
                item.setErrorMsg(jsonArray.getString(i));
                popup.dateItems.add(item);
            }
            popup.adapter.setCategories(popup.dateItems);
        } catch (JSONException e) {
            e.printStackTrace();
            popup.activity.showTip(R.string.app_ability_error_txt);
        }

    }

    @Override
    public void handleError(int errorCode) {
        popup.activity.showTip(popup.activity.getString(R.string.app_ability_error_txt));
    }
}
