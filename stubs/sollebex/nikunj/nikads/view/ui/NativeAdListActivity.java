// Stand-in for the ad library's NativeAdListActivity (sollebex.nikunj.nikads), started by
// PhotoSelect_n_Activity: a plain screen listing the names of Util.getallAdsApps. Built in code.
package sollebex.nikunj.nikads.view.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.util.Util;

public class NativeAdListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (AdsResponce app : Util.getallAdsApps(this)) {
            names.add(app.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
    }
}
