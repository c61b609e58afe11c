/*
 * Shows business items as rows of name, location, contact and an optional image, and narrows them
 * by a typed query. The full list and the shown list start as the same reference. The filter's
 * background step builds a new shown list from the full one, and its publish step swaps that list
 * in and redraws. getCount, getView and getItem all read the shown list, so row positions refer to
 * filtered rows.
 */
package Helpers;

import Models.BusinessItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.ArrayList;

public class BusinesListAdapter extends ArrayAdapter<BusinessItem> 
{
private Context context;
private ArrayList<BusinessItem> categoryItemArrayList;
/**
 * The list that rows come from; publishResults replaces it and never edits it.
 */
private ArrayList<BusinessItem> mFilteredList;


public BusinesListAdapter(Context context, int textViewResourceId,ArrayList<BusinessItem> categoryItems) 
{
	super(context, textViewResourceId,categoryItems);
	this.context=context;
	this.categoryItemArrayList=categoryItems;
	this.mFilteredList=categoryItems;

}

public View getView(int position, View convertView, ViewGroup parent)
{
	// A recycled convertView already holds the business_list layout, so only new rows are
	// inflated.
	if (convertView==null)
	{
		LayoutInflater li=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		convertView=li.inflate(R.layout.business_list, null);
	}
	BusinessItem prodItem=mFilteredList.get(position);
	TextView product_name_tv=(TextView)convertView.findViewById(R.id.textViewCategory);
	TextView textViewPrice=(TextView)convertView.findViewById(R.id.textViewLocation);
	
	
	TextView textViewContact=(TextView)convertView.findViewById(R.id.textViewContact);	
	ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);	
	
	
	product_name_tv.setText(prodItem.getName());
	textViewPrice.setText(prodItem.getLocation());
	textViewContact.setText(prodItem.getContact());
	
	// When the item has no bitmap the ImageView is cleared, so a reused row shows no image.
	if (prodItem.getImageBitMap()!=null)
	{
		imageView.setImageBitmap(prodItem.getImageBitMap());
	}
	else
	{
		imageView.setImageDrawable(null);
	}
	return convertView;
}

@Override
public int getCount()
{
	return mFilteredList.size();
}

// Rows are the filtered list, so a tapped position is looked up there too.
@Override
public BusinessItem getItem(int position)
{
	return mFilteredList.get(position);
}

@Override
public Filter getFilter()
{
	return new Filter()
	{

		@Override
		protected Filter.FilterResults performFiltering(CharSequence charSequence)
		{
			// Lowercasing the query once, and each field per item, makes matching
			// case-insensitive: query "Par" becomes "par" and matches location "Paris".
			String charString = charSequence.toString().toLowerCase();
			ArrayList<BusinessItem> result;

			if (charString.isEmpty())
			{

			    result = categoryItemArrayList;
			}
			else
			{

			    ArrayList<BusinessItem> filteredList = new ArrayList<>();

			    for (BusinessItem androidVersion : categoryItemArrayList)
			    {

			        // An item is kept when its name, location or contact contains the query. Each
			        // field that is checked must be non-null, and a match on an earlier field
			        // skips the later ones.
			        if (androidVersion.getName().toLowerCase().contains(charString) || 
			                androidVersion.getLocation().toLowerCase().contains(charString) || 
			                androidVersion.getContact().toLowerCase().contains(charString)) 
			        {

			            filteredList.add(androidVersion);
			        }
			    }

			    result = filteredList;
			}

			Filter.FilterResults filterResults = new Filter.FilterResults();
			filterResults.values = result;
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults)
		{
			// This runs on the UI thread after performFiltering, so swapping the list and calling
			// notifyDataSetChanged here keeps getCount and getView in step.
			mFilteredList = (ArrayList<BusinessItem>) filterResults.values;
			notifyDataSetChanged();
		}
	};
}

}
