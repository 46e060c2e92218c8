package com.pritatia.android.simple.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.TztRecord;
import com.pritatia.android.simple.base.LayoutBase;
import com.pritatia.android.simple.tool.TztLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Builds a page's form from its description, the asset form/NAME.txt (NAME the form's name, else
 * the page type): a row a line, "row id|label|tag|kind" with kind text, edit or spinner. Fields are
 * found again by their tag.
 */
public class TztDealSysView {

	public static void OnInitView(LayoutBase layout, String name, int nPageType, TztRecord record) {
		String sForm = "form/" + (Pub.IsStringEmpty(name) ? "" + nPageType : name) + ".txt";
		try {
			BufferedReader in = new BufferedReader(
					new InputStreamReader(layout.getContext().getAssets().open(sForm), StandardCharsets.UTF_8));
			String sLine;
			while ((sLine = in.readLine()) != null) {
				String[] pRow = Pub.split(sLine, "|");
				if (pRow.length < 4)
					continue;
				LinearLayout row = new LinearLayout(layout.getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				int nRowId = Pub.parseInt(pRow[0]);
				if (nRowId > 0)
					row.setId(nRowId);
				TextView label = new TextView(layout.getContext());
				label.setText(pRow[1]);
				label.setWidth(record.Dip2Pix(90));
				row.addView(label);
				View field;
				if (pRow[3].equals("spinner"))
					field = new Spinner(layout.getContext(), Spinner.MODE_DIALOG);
				else if (pRow[3].equals("edit"))
					field = new EditText(layout.getContext());
				else
					field = new TextView(layout.getContext());
				field.setTag(pRow[2]);
				row.addView(field, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				layout.addView(row);
			}
			in.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public static void setText(LayoutBase layout, String tag, String value) {
		View v = layout.findViewWithTag(tag);
		if (v instanceof TextView)
			((TextView) v).setText(value);
	}

	/** The field's text, or the spinner's selected item; "" when there is none. */
	public static String getText(LayoutBase layout, String tag) {
		View v = layout.findViewWithTag(tag);
		if (v instanceof Spinner) {
			Object item = ((Spinner) v).getSelectedItem();
			return item == null ? "" : item.toString();
		}
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		return "";
	}
}
