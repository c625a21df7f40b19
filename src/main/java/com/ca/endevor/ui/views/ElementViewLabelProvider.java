/*
 * Supplies the text, images and colors for each cell of a JFace table whose rows are
 * ElementViewElement objects. getColumnText maps a column index from 0 to 92 to one getter of the
 * row. getColumnImage puts decoration images into columns 0 to 3. Both color methods return null,
 * so the table keeps its default colors. Column 3 shows both an image and the full element name,
 * while columns 0 to 2 show only an image over empty text.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

/**
 * JFace Label provider for the Elements table columns
 */
public class ElementViewLabelProvider extends LabelProvider implements ITableLabelProvider, IColorProvider {

	ImageDescriptor descriptor = null;
	Image image =null;
	/**
	 * The owning view, stored by setViewer.
	 */
	ElementView ew = null;
    
	/* (non-Javadoc)
	 * Returns the label for a element and the column identifier by the columIndex
	 * In case there is no implementation for the column it returns the string "unknown"
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public String getColumnText(Object obj, int index) {
		// Cases 0 to 17 store into retVal and fall through to the final return, whereas cases 18
		// to 92 return their getter's value directly. Both paths give the same result, so a new
		// column can use either form.
		String retVal;
		if (obj instanceof ElementViewElement){
			ElementViewElement object = (ElementViewElement)obj;			
			
			// The index is the table column position. Moving a case or a table column therefore
			// changes which field that column shows. Any index outside 0 to 92, including a
			// negative one, reaches the default.
			switch(index) {
			  // columns 0 to 2 only show decoration images
			  case 0:	retVal = "";						break;
			  case 1:	retVal = "";						break;
			  case 2:	retVal = "";						break;
			  case 3:	retVal = object.getFull_element_name();			break;
              // Shows the inverse of the nosource flag: a value of "Y" displays "N", and any other
              // value, such as "N" or "", displays "Y". getNosource must not return null, since it
              // is the receiver of equals.
              case 4: retVal = object.getNosource().equals("Y") ? "N" : "Y";        break;
              case 5:	retVal = object.getSite_id();			break;
			  case 6:		retVal = object.getEnv_name();			break;
			  case 7:		retVal = object.getStg_name();			break;
			  case 8:	retVal = object.getStg_id();			break;
			  case 9: 	retVal = object.getStg_num();			break;
			  case 10:	retVal = object.getStg_seq_num();		break;
			  case 11:		retVal = object.getSys_name();			break;
			  case 12:	retVal = object.getSbs_name();			break;
			  case 13:		retVal = object.getType_name();			break;
			  case 14:		retVal = object.getProc_grp_name();		break;
			  case 15:  	retVal = object.getUpdate_time();		break;
			  case 16:	retVal = object.getSignout_id();		break;
			  case 17:		retVal = object.getElm_vvll();			break;
			  case 18:return object.getCmpnt_vvll();
			  case 19: return object.getRel_id();
			  case 20: 	return object.getLast_act_mod_elm();
			  case 21: return object.getLast_act();
			  case 22: return object.getEndevor_rc();
			  case 23: return object.getLast_act_time();
			  case 24: return object.getLast_act_usrid();
			  case 25: return object.getLast_act_ccid();
			  case 26: return object.getLast_act_comment();
				
			  case 27: return object.getElm_base_mbr();
			  case 28: return object.getElm_base_time();
			  case 29: return object.getElm_base_num_stmts();
			  case 30: return object.getBase_vvll();
			  case 31: return object.getBase_compressed();
			  case 32: return object.getBase_usrid();
			  case 33: return object.getBase_comment();
				
			  case 34: return object.getElm_delta_mbr_name();
			  case 35: return object.getElm_last_ll_time();
			  case 36: return object.getElm_last_ll_num_stmts();
			  case 37: return object.getElm_last_ll_usrid();
			  case 38: return object.getElm_last_ll_ccid();
			  case 39: return object.getElm_last_ll_comment();
			  case 40: return object.getElm_last_ll_num_insert();
			  case 41: return object.getElm_last_ll_num_delete();
			  case 42: return object.getElm_delta_format();
				
			  case 43: return object.getCmpnt_mbr();
			  case 44: return object.getCmpnt_time();
			  case 45: return object.getCmpnt_base_num_stmts();
			  case 46: return object.getCmpnt_base_vvll();
			  case 47: return object.getCmpnt_delta_mbr_name();
			  case 48: return object.getCmpnt_last_ll_time();
			  case 49: return object.getCmpnt_last_ll_num_stmts();
			  case 50: return object.getCmpnt_last_ll_num_insert();
			  case 51: return object.getCmpnt_last_ll_num_delete();
			  case 52: return object.getCmpnt_delta_format();
				
			  case 53: return object.getCmpnt_list_monitor();
			  case 54: return object.getCmpnt_list_copied();
			  case 55: return object.getCmpnt_list_loc();
				
			  case 56: return object.getMove_time();
			  case 57: return object.getMove_usrid();
				
			  case 58: return object.getProc_flg();
			  case 59: return object.getProc_failed();
			  case 60: return object.getLast_proc_time();
			  case 61: return object.getGenerate_time();
			  case 62: return object.getGenerate_usrid();
			  case 63: return object.getGenerate_ccid();
			  case 64: return object.getGenerate_comment();
			  case 65: return object.getFailed_lit();
			  case 66:   return object.getProc_name();
			  case 67: return object.getProc_rc();
				
			  case 68: return object.getRetr_time();
			  case 69: return object.getRetr_usrid();
			  case 70: return object.getRetr_ccid();
			  case 71: return object.getRetr_comment();
				
			  case 72: return object.getPkg_id_s();
			  case 73: return object.getPkg_exec_time_s();
			  case 74: return object.getBacked_out_o();
			  case 75: return object.getPkg_id_o();
			  case 76: return object.getPkg_exec_time_o();
			  case 77: return object.getPkg_id();
			  case 78: return object.getLocked_time();
				
			  case 79: return object.getSite_id_f();
			  case 80: return object.getEnv_name_f();
			  case 81: return object.getSys_name_f();
			  case 82: return object.getSbs_name_f();
			  case 83: return object.getElm_f();
			  case 84: return object.getType_name_f();
			  case 85: return object.getStg_num_f();
			  case 86:  return object.getAct_that_updt_f();
			  case 87: return object.getVvll_num_f();
			  case 88: return object.getAdd_updt_dsn_path_f();
			  case 89: return object.getAdd_updt_mbr_file_f();
			  case 90: return object.getRetr_dsn_path_t();
			  case 91: return object.getRetr_mbr_file_t();
				
			  case 92: return object.getUser_data();

			// A column without a mapping, for example index 93, displays the text "unknown".
			default:			  retVal = new String("unknown");			break;
			}
		}
		else {
			// A row that is not an ElementViewElement shows "Unknown". Each such call also writes
			// an info entry to the plugin log, so a mismatched content provider adds one entry per
			// cell asked for.
			retVal = new String("Unknown");
			UIPlugin.logInfo("Unknow object encounted in table display");
		}
		return retVal;
	}

	/* (non-Javadoc)
	 * Returns the image for a given column of an object
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getColumnImage(Object element, int columnIndex) {	
		// Casts without a type check, so the viewer must hold only ElementViewElement rows. Any
		// other row raises a ClassCastException here, even though getColumnText accepts it.
		// Columns from 4 upward get no image.
		ElementViewElement object = (ElementViewElement)element;
		if (columnIndex  ==0) return object.getStatus_decor_Image();
		else if(columnIndex ==1) return object.getSignout_decor_Image();
		else if(columnIndex ==2) return object.getPkg_lck_decor_Image();
		else if (columnIndex == 3) return object.getElement_name_decor_Image();
		else return null;
	}

	/**
	 * @see org.eclipse.jface.viewers.LabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object obj){
		// Ignores obj and returns the same workbench shared image, looked up by key, for every
		// element.
		return  PlatformUI.getWorkbench().getSharedImages(). getImage("IMG_OBJ_ELEMENTS");		
	}
	
	public void setViewer(ElementView ew){
		this.ew = ew;
	}

	/**
	 * Foreground Color is by default NULL because the Preferences should set the default color
	 * @see org.eclipse.jface.viewers.IColorProvider#getForeground(java.lang.Object)
	 */
	public Color getForeground(Object element) {		
		return null;
	}	

	/**
	 * Background Color is by default NULL because the Preferences should set the default color
	 * @see org.eclipse.jface.viewers.IColorProvider#getBackground(java.lang.Object)
	 * 
	 */
	public Color getBackground(Object element) {
		return null;
	}
}
