/*
 * Lists customers by name and phone, and each row has a button that hands its customer to the
 * hosting context; the customers can be filtered by name. The shown list starts as the full list,
 * and the filter replaces it. getCount and getView read the shown list.
 */
package Helpers;

import Models.Customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.TextView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.ArrayList;

public class CustomerListAdapter extends ArrayAdapter<Customer>
{
private Context context;
private ArrayList<Customer> categoryItemArrayList;
private ArrayList<Customer> mFilteredList;

/**
 * Set from the constructor's context, so that context must implement CustomerClickListener or the
 * cast throws ClassCastException.
 */
private CustomerClickListener customerClickListener;

public CustomerListAdapter(Context context, int textViewResourceId, ArrayList<Customer> categoryItems)
{
	super(context, textViewResourceId,categoryItems);

	this.context=context;		
	this.categoryItemArrayList=categoryItems;
	this.mFilteredList=categoryItems;

	customerClickListener = (CustomerClickListener)context;
}

public int getCount()
{
	return mFilteredList.size();
}

public View getView(int position, View convertView, ViewGroup parent)
{
	// Read before the view setup because the button listener below captures this customer.
	Customer catItem=mFilteredList.get(position);
	if (convertView==null)
	{
		LayoutInflater li=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		convertView=li.inflate(R.layout.my_customer_list, null);
	}
	
	TextView textViewCustPhone=(TextView)convertView.findViewById(R.id.textViewCustPhone);
	TextView textViewCustName=(TextView)convertView.findViewById(R.id.textViewCustName);
	
 Button buttonOrder = (Button)convertView.findViewById(R.id.buttonClick);
 // A new listener is set on every bind and replaces the one from the row's previous position, so a
 // recycled row reports the customer it now shows.
 buttonOrder.setOnClickListener(new View.OnClickListener()
 {		
	@Override
	public void onClick(View view)
	{
	//Trigger the customer click Listener
		customerClickListener.onCustomerClick(view, catItem);		
	}
});
	
	// The phone and name views are null-checked, but buttonClick must exist in my_customer_list.
	if (textViewCustPhone!=null)
	{
		textViewCustPhone.setText(catItem.getPhone_no());
	}
	
    if (textViewCustName!=null)
    {
    	textViewCustName.setText(catItem.getName());
    }
	
	return convertView;
}

public Filter getFilter()
{
	return new Filter()
	{
		@Override
		protected Filter.FilterResults performFiltering(CharSequence charSequence)
		{
			String charString = charSequence.toString();
			ArrayList<Customer> resultList;

			if (charString.isEmpty()) {

				resultList = categoryItemArrayList;
			}
			else
			{

				ArrayList<Customer> filteredList = new ArrayList<>();

				for (Customer androidVersion : categoryItemArrayList) {

					// Matches the customer name only, ignoring case; an empty query brings back
					// the full list.
					if (androidVersion.getName().toLowerCase().contains(charString.toLowerCase()))
					{

						filteredList.add(androidVersion);
					}
				}

				resultList = filteredList;
			}

			Filter.FilterResults filterResults = new Filter.FilterResults();
			filterResults.values = resultList;
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
			mFilteredList = (ArrayList<Customer>) filterResults.values;
			notifyDataSetChanged();
		}
	};
}


/**
 * Implemented by the context passed to the constructor; it receives the clicked button and the
 * customer in its row.
 */
public interface CustomerClickListener
{
	void onCustomerClick(View view, Customer customer);
}

}
