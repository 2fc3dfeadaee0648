/*
 * Shows one category's item titles. It reads title, catid and modelid from the Intent that started
 * it, posts a model-list request on the thread "list", and on reply fills a plain text list with
 * each item's title. BaseActivity calls setContentView, initView and processLogic in that order,
 * so res is set before the views are looked up.
 */
package com.evrorex.tcp001.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.network.HttpFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目列表: the items of the category that the left menu opens
 */
public class CategoryListActivity extends BaseActivity {

	private MCResource res;
	private ListView lv;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("category_list"));
	}

	@Override
	protected void initView() {
		TextView title = findViewById(res.getViewId("tv_title"));
		title.setText(getIntent().getStringExtra("title"));
		lv = findViewById(res.getViewId("lv"));
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getModelList(this, this, getIntent().getStringExtra("catid"),
				getIntent().getStringExtra("modelid"), "list");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		// A failed request is only toasted by the base class; the list is left as it was.
		super.onFinish(success, respond, threadName);
		if (success) {
			List<String> titles = new ArrayList<String>();
			// The reply must be a JSON array of objects. "[]" gives an empty list, as for a
			// category with no items.
			for (Object item : JSON.parseArray(respond)) {
				titles.add(((JSONObject) item).getString("title"));
			}
			lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		}
	}
}
