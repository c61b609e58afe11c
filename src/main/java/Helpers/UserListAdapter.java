/*
 * Fills busy_userslist rows with each business user's name, phone number and role, reusing a row
 * view when the list offers one.
 */
package Helpers;

import Models.BusinessUser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.ArrayList;

public class UserListAdapter extends ArrayAdapter<BusinessUser> {
    private Context context;
    private ArrayList<BusinessUser> userArrayList;


    /**
     * The same list is passed to the base adapter and kept here, so getView reads the items the
     * base adapter counts.
     */
    public UserListAdapter(Context context, int textViewResourceId, ArrayList<BusinessUser> arrayList) {
        super(context, textViewResourceId, arrayList);
        this.context = context;
        this.userArrayList = arrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; otherwise the old view is
        // refilled.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row's own layout parameters are not applied from the
            // list.
            convertView = inflater.inflate(R.layout.busy_userslist, null);
        }
        BusinessUser user = userArrayList.get(position);
        TextView name = convertView.findViewById(R.id.textViewName);
        TextView textViewPhone = convertView.findViewById(R.id.textViewPhone);
        TextView textViewRole = convertView.findViewById(R.id.textViewRole);
        name.setText(user.getName());
        textViewPhone.setText(user.getPhone_no());
        textViewRole.setText(user.getRole());
        return convertView ;
    }
}
