package com.ca.endevor.ui;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 
 * Represents a decorator object for an element
 */
public class CADecoration {
	/**
	 * Null after the default constructor; each setter stores the reference it is given.
	 */
	private String m_sFormat;
	private Map<String, String> m_bindings;
	private List<ImageDescriptor> m_overlaysList;
	private int[] m_locations;
	
	/**
	 * Default constructor
	 */
	public CADecoration() {
		// All four fields start null, so overlays must be set before hashCode or equals is called.
		this(null,null,null,null);
	}
	
	/**
	 * Constructor to initialize all the class properties
	 * @param sFormat the format
	 * @param bindings the bindings to the format
	 * @param overlays a list of the images
	 * @param locations the arrays of locations to place the images.
	 */
	public CADecoration(String sFormat, Map<String, String> bindings, List<ImageDescriptor> overlays, int[] locations) {
		setFormat(sFormat);
		setBindings(bindings);
		setOverlays(overlays);
		setLocations(locations);
	}

	@Override
	public int hashCode() {
		return m_overlaysList.hashCode();
	}

	@Override
	public boolean equals(Object p_object) {
		// A null argument fails this test and gives false.
		if (!(p_object instanceof CADecoration)) {
			return false;
		}
		return m_overlaysList.equals(((CADecoration)p_object).m_overlaysList);
	}

	/**
	 * Returns the list of images for this decorator
	 * @return a list of images
	 */
	public List<ImageDescriptor> getOverlays() {
		// Returns the stored list itself, so changes made by the caller show in this decoration.
		return m_overlaysList;
	}

	/**
	 * Set the overlays for this decorator
	 * @param overlays list of images for the decorator
	 */
	public void setOverlays(List<ImageDescriptor> overlays) {
		this.m_overlaysList = overlays;
	}

	/**
	 * This method returns the bindings, key value map, for the format
	 * @return a map with the bindings for the format.
	 */
	public Map<String,String> getBindings() {
		return m_bindings;
	}

	/**
	 * Sets the bindings and values for the format
	 * @param bindings map key, value with bindings for the format
	 */
	public void setBindings(Map<String,String> bindings) {
		this.m_bindings = bindings;
	}

	/**
	 * Return the format for this decorator
	 * @return a string with the format
	 */
	public String getFormat() {
		return m_sFormat;
	}

	/**
	 * Sets the format for this decorator
	 * @param sFormat a string with the format
	 */
	public void setFormat(String sFormat) {
		this.m_sFormat = sFormat;
	}

	/**
	 * Gets the locations of the images
	 * @return an int array with the locations of the images
	 */
	public int[] getLocations() {
		return m_locations;
	}

	/**
	 * Sets the locations of the images
	 * @param locations an int array with the locations
	 */
	public void setLocations(int[] locations) {
		this.m_locations = locations;
	}

}
