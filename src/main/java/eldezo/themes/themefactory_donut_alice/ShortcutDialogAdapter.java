/*
 * Array adapter that shows each item code as a labelled row with an icon, finding both resources
 * by name.
 */
package eldezo.themes.themefactory_donut_alice;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ShortcutDialogAdapter extends ArrayAdapter<String>
{
	private static String log = "Theme";
	private static String tag = "Shortcut Adapter: ";

	private ShortcutDialog dialog;
	private Template template;

	public ShortcutDialogAdapter(Template buildTemplate, ShortcutDialog buildDialog, List<String> items)
	{
		super(buildTemplate.getContext(), 0, items);
		template = buildTemplate;
		dialog = buildDialog;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		String item = getItem(position);
		Resources resources = template.getResources();
		// A recycled row is reused, and only its text and icon are replaced.
		if(convertView == null) convertView = template.getLayoutInflater().inflate(R.layout.dialog_list_item, null, false);
		TextView label = (TextView) convertView;
		// Resource names are built from the code, so the code application maps to string
		// dialog_label_item_application and drawable dialog_application. If a code lacks either
		// resource, getIdentifier returns 0 and the lookup throws.
		label.setText(resources.getString(resources.getIdentifier("dialog_label_item_" + item, "string", template.getPackageName())));
		label.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(resources.getIdentifier("dialog_" + item, "drawable", template.getPackageName())), null, null, null);
		return convertView;
	}
}
