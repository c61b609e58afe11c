package Helpers;

import Models.Name;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.garbetra.eiffelEMobileBusiness.R;

/**
 * Favourite names: the name and its meaning in the given row layout.
 */
public class NameFavoursAdapter extends ArrayAdapter<Name> {

    private int resource;

    public NameFavoursAdapter(Context context, int resource, ArrayList<Name> names) {
        super(context, resource, names);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Name name = getItem(position);
        ((TextView) convertView.findViewById(R.id.textViewCategory)).setText(name.getName());
        TextView textViewMeaning = convertView.findViewById(R.id.textViewLocation);
        if (textViewMeaning != null) {
            textViewMeaning.setText(name.getMeaning());
        }
        return convertView;
    }
}
