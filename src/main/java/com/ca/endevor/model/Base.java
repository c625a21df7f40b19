package com.ca.endevor.model;

/**
 * <code>Base</code> base class of the Endevor object model
 * 
 */
public class Base  {


		final protected static String copyRight = "Copyright © 2015 Example Corp.";
		/**
		 * Simple name
		 */
		protected String name;
		
		/**
		 * Stays 0 when a constructor without an id is used.
		 */
		protected int id;
		
	


		/**
		 * Constructor for derived classes
		 */
		public Base()
		{
			super();
		}
		
		/**
		 * Constructor for derived classes to initialize name
		 */
		public Base(final String name)
		{
			this.name = name;
		}
		public Base(final int id)
		{
			this.id = id;
		}
		public Base(final String name, final int id)
		{
			this.name = name;
			this.id = id;
		}
		/**
		 * Same as the (name, id) constructor, with the arguments in the other order.
		 */
		public Base(final int id, final String name)
		{
			this.name = name;
			this.id = id;
		}

}
