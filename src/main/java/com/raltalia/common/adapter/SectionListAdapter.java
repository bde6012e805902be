/*
 * Flattens a list of SectionItem groups into one list sequence in which each section takes one
 * header position followed by one position per item. getIndexPathFromPosition maps a flat position
 * to a section and row, with row -1 meaning the header, and getPositionFromIndexPath does the
 * reverse. getItem, getItemViewType, getView and isEnabled all go through that mapping, while
 * getCount adds up the same layout directly. Subclasses override the create, update and type
 * hooks. Callers change the content by editing the list returned from getSections.
 */
package com.raltalia.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class SectionListAdapter extends BaseAdapter {
	
	protected final LayoutInflater inflater;
	
	
    /**
     * Each SectionItem adds one header position plus one position for each of its items.
     */
    protected ArrayList<SectionItem> sections = new ArrayList<SectionItem>();
      
    public SectionListAdapter(LayoutInflater inflater){
        this.inflater = inflater;
    }   
   
    public final ArrayList<SectionItem> getSections() {   
        return sections;   
    }   
   
    public SectionIndexPath getIndexPathFromPosition(int position) { 

        // Starting at position - 1 makes the header of each section come out as row -1. Take
        // sections of 2 and 3 items. For position 3, currentPos is 2, which is not below 2, so it
        // drops by 3 to -1 and section 1 returns row -1, its header. For position 5, the result is
        // row 1 of section 1.
        int currentPos = position - 1;  

        for (int i=0; i<sections.size(); i++) { 
                if ((currentPos - sections.get(i).getItems().size()) < 0) { 
                        return new SectionIndexPath(i, currentPos); 
                } 
                currentPos = currentPos - sections.get(i).getItems().size() - 1; 
        } 

        // Positions at or past getCount fall through the loop and return null.
        return null; 
    }      
   
    public int getPositionFromIndexPath(SectionIndexPath indexPath) { 

        // The +1 skips the section's own header, and each earlier section adds its item count plus
        // one for its header. For row 1 of section 1, with a first section of 2 items, that gives
        // 2 + 2 + 1 = 5.
        int positionToReturn = indexPath.getRow() + 1; 

        for (int i=0; i<indexPath.getSection(); i++) { 
              positionToReturn = positionToReturn + sections.get(i).getItems().size() + 1; 
        } 

        return positionToReturn; 
    }

    public View createSectionHeaderView(SectionHeaderItem nib, int index) {
          return null;
    }
    
    public View createItemView(ListItem nib,SectionIndexPath indexPath) {
          return null;
    }
    
    public void updateHeaderView(SectionHeaderItem nib, View view) {
    }       

    public void updateItemView(ListItem nib,View view) {
    }   
    
    /**
     * Both type hooks return 0 by default, so headers and items share one view type unless a
     * subclass overrides them.
     */
    public int getTypeOfItem(ListItem nib,SectionIndexPath indexPath){
      return 0;
    }
                
    public int getTypeOfHeader(SectionHeaderItem nib, int index){
      return 0;   
    }   
    
    public int getItemViewType(int position) { 

        SectionIndexPath indexPath = getIndexPathFromPosition(position); 
        if (indexPath.getRow() < 0) {   
        	return getTypeOfHeader(sections.get(indexPath.getSection()).getHeader(),indexPath.getSection());
        } else { 
        	return getTypeOfItem(sections.get(indexPath.getSection()).getItems().get(indexPath.getRow()),indexPath);
        } 
    }
      
   
    /**
     * Counts one header per section plus its items, so sections of 2 and 3 items give 7.
     */
    public synchronized int getCount() { 
    	int count = 0; 
    	for(SectionItem item:sections){
	    	count = count + item.getItems().size() + 1; 
    	}
    	return count;
    }
      
    public Object getItem(int position) { 
    	synchronized (this) {
        	SectionIndexPath indexPath = getIndexPathFromPosition(position); 
	
	        if (indexPath != null) { 
	                if (indexPath.getRow() < 0) { 
	                	return sections.get(indexPath.getSection()).getHeader();   
	                } else { 
	                	return sections.get(indexPath.getSection()).getItems().get(indexPath.getRow()); 
	                } 
	        } 
	
	        return null; 
	    }
    }      
   
    public long getItemId(int position) { 
        return position; 
    }      
   
    public View getView(int position, View convertView, ViewGroup parent) { 
   
        View v = convertView; 
        SectionIndexPath indexPath = getIndexPathFromPosition(position); 
   
        // The header or item factory is chosen from the mapped row. A recycled convertView is
        // reused as given, so a subclass whose header and item layouts differ relies on its view
        // types to receive a matching view.
        if (v == null) { 
    		if (indexPath.getRow() < 0) { 
            	v = createSectionHeaderView(sections.get(indexPath.getSection()).getHeader(),indexPath.getSection());
        		} else { 
        	    v = createItemView(sections.get(indexPath.getSection()).getItems().get(indexPath.getRow()),indexPath);
        		} 
        }     
    // Binding runs on every call, for new and recycled views alike.
    if (indexPath.getRow() < 0) { 
            updateHeaderView(sections.get(indexPath.getSection()).getHeader(),v);
    } else { 
           updateItemView(sections.get(indexPath.getSection()).getItems().get(indexPath.getRow()),v);
    } 

        return v; 
    } 
   
    public boolean isEmpty() {   
        // Empty means there are no sections. A section with zero items still takes a header
        // position, so the list can be non-empty while showing only headers.
        return (sections.size() <= 0);   
    }    
    
    public boolean isEnabled(int position) {
    	   SectionIndexPath indexPath = getIndexPathFromPosition(position);
    	   // Header positions, where row is -1, return false so they are not selectable or
    	   // clickable; item positions return true.
    	   if(indexPath.getRow() < 0){
    		   return false;
    	   }else{
    		   return true;
    	   }
    }

}
