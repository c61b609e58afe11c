package Helpers;

import Models.CategoryItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.ArrayList;

/**
 * Lists CategoryItem rows. It uses the radio layout when type is "Radio" in any case, or when the
 * item has a frequency. Otherwise it uses category_list.
 */
public class CategoryListAdapter extends ArrayAdapter<CategoryItem> 
{
private Context context;
private ArrayList<CategoryItem> categoryItemArrayList;
private ArrayList<CategoryItem> mFilteredList;
private String type;

public CategoryListAdapter(Context context, int textViewResourceId,	ArrayList<CategoryItem> categoryItems)
{
	super(context, textViewResourceId,categoryItems);
	this.context=context;	
	this.categoryItemArrayList=categoryItems;
	this.mFilteredList=categoryItems;
}

/**
 * Type chooses the row layout and whether radio items show their frequency. The shorter
 * constructor leaves it null.
 */
public CategoryListAdapter(Context context, int textViewResourceId,	ArrayList<CategoryItem> categoryItems, String type)
{
	super(context, textViewResourceId,categoryItems);
	this.context=context;	
	this.categoryItemArrayList=categoryItems;
	this.mFilteredList=categoryItems;
	this.type = type;
}


public int getCount()
{
	return mFilteredList.size();
}

public View getView(int position, View convertView, ViewGroup parent)
{
	
	CategoryItem catItem=mFilteredList.get(position);
	
	
	boolean radioRow = (this.type!=null && this.type.equalsIgnoreCase("Radio")) || catItem.getFrequency()!=null;
	if (convertView==null || !Boolean.valueOf(radioRow).equals(convertView.getTag()))
	{
		// The layout is picked when a new row is inflated, or when a reused convertView was built
		// with the other layout, and an item frequency overrides the type choice.
		LayoutInflater li=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		
		//If type is known then maybe inflate the correct layout
		if (this.type!=null)
		{			
			if (this.type.equalsIgnoreCase("Radio"))
			{
				convertView=li.inflate(R.layout.category_list_radio, null);
			}
			else
			{
				convertView=li.inflate(R.layout.category_list, null);
			}
		}
		else
		{
			//Else inflate the default layout
			convertView=li.inflate(R.layout.category_list, null);
		}		
		
		//If the item has a frequency then inflate the radio layout
		if (catItem.getFrequency()!=null)
		{
			//Radio
			convertView=li.inflate(R.layout.category_list_radio, null);
		}
		convertView.setTag(radioRow);
		
	}	
	
	// Rating, contact and location views may be missing, depending on the inflated layout, so each
	// one is null-checked before use.
	TextView cat_name_tv=(TextView)convertView.findViewById(R.id.textViewCategory);	
	RatingBar ratingBar =(RatingBar)convertView.findViewById(R.id.ratingBar);
	ImageView imageView =(ImageView)convertView.findViewById(R.id.imageViewCat);
	
	if (ratingBar!=null) //Setting up if it is not null
	{
	ratingBar.setRating(catItem.getRating());
	}	
	
	// The frequency is prefixed only when the item has one and both the adapter type and the item
	// type are "Radio". For example, frequency "98.5" and name "Jazz" give "98.5 Jazz". The item
	// type must be non-null here.
	if (catItem.getFrequency()!=null)
	{
		//Item has a frequency
		if (this.type!=null) //Check for environment set
		{
			//Radio 
			if (this.type.equalsIgnoreCase("Radio")) //If it is a Radio field 
			{
					//Radio Applicable
					if (catItem.getType().equalsIgnoreCase("Radio"))
					{
						cat_name_tv.setText(catItem.getFrequency()+" "+catItem.getName());
					}
					else //Any other type
					{
					  //Just put the name here
					  cat_name_tv.setText(catItem.getName());
					}
			}
			else
			{
				//Just set it
				cat_name_tv.setText(catItem.getName());
			}
			
		}
		else
		{
			//Just set it
			cat_name_tv.setText(catItem.getName());
		}
	}
	else
	{
		//Just set it
		cat_name_tv.setText(catItem.getName());
	}
	
	
	
	
	// Without a bitmap the ImageView is cleared.
	if (catItem.getImageBitMap()!=null)
	{
		imageView.setImageBitmap(catItem.getImageBitMap());
	}
	else
	{
		imageView.setImageDrawable(null);
	}
	
	TextView textViewContact = (TextView)convertView.findViewById(R.id.textViewContact);
	TextView textViewLocan = (TextView)convertView.findViewById(R.id.textViewLocation);
	
	if (textViewContact!=null)
	{
		textViewContact.setText(catItem.getContact());
	}
	
	if (textViewLocan!=null)
	{
		textViewLocan.setText(catItem.getLocation());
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
			ArrayList<CategoryItem> result;

			// An empty query restores the full list. Otherwise items are kept whose name contains
			// the query, ignoring case.
			if (charString.isEmpty())
			{

				result = categoryItemArrayList;
			}
			else
			{

				ArrayList<CategoryItem> filteredList = new ArrayList<>();

				for (CategoryItem androidVersion : categoryItemArrayList)
				{

					if (androidVersion.getName().toLowerCase().contains(charString.toLowerCase()))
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
			mFilteredList = (ArrayList<CategoryItem>) filterResults.values;
			notifyDataSetChanged();
		}
	};
}

/**
 * Position refers to the filtered list shown on screen, not the list passed to the constructor.
 */
public CategoryItem getSelectedItem(int position)
{
	return mFilteredList.get(position);
}

}
