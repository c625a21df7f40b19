package com.ca.endevor.ui;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * Singleton class for storing persistence
 * this is for the purpose of storing the filter and get access to it from outside this plug in
 *
 */
public class FilterQuicAccessPersistence {
	//Records: map of different element filters
	Logger log=Logger.getLogger(FilterQuicAccessPersistence.class);
	Level baseLevel=log.getLevel();
	private static FilterQuicAccessPersistence instance;
	private Map<String, IMemento> map = new HashMap<String, IMemento>();

	//private constructor. This is a singleton class.
	private FilterQuicAccessPersistence() {
		//load saved status
		loadAll();
	}

	/**
	 * Returns singleton instance.
	 * @return the shared instance
	 */
	public static FilterQuicAccessPersistence getInstance() {
		// Created on first use, which reads the saved file straight away.
		if ( instance == null ) {
			instance = new FilterQuicAccessPersistence();
		}
		
		return instance;
	}

	public IMemento createNew() {
		IMemento memento = XMLMemento.createWriteRoot("section");
		return memento;
	}


	/**
	 * An unknown key gets an empty section that is stored, so the next saveAll writes it.
	 */
	public IMemento get(String key ) {
		if ( !map.containsKey(key)) {
			IMemento section = createNew();
			set(key,section);
		}
		return map.get(key);
	}

	/*
	 * Set new values
	 * It is assumed that IMemento has been
	 * correctly updated by calling 
	 * e.g.:
	 * 		section = get("section"); 
	 * 		section.putBoolean ....
	 * 		set("section", section);
	 */
	public void set(String key,IMemento memento) {
		map.put(key,memento);
	}

	/**
	 * Removes the entry from memory only; the file changes at the next saveAll.
	 */
	public void reset(String key) {
		if ( map.containsKey(key) ) {
			map.remove(key);
		}
	}

	public void loadAll() {
		File stateFile = 
			Platform.getStateLocation(UIPlugin.plugin.getBundle()).append("quckaccessproperties.xml").toFile();
		// An empty file is created when none exists, so a first read fails to parse.
		if ( ! stateFile.exists() ) {
			
			try {
				stateFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		FileReader reader = null;
		try {
			// The map is replaced before reading, so on a read or parse failure it stays empty and
			// the error is logged at INFO.
			map = new HashMap<String, IMemento>();
			reader = new FileReader(stateFile);
			XMLMemento memento = XMLMemento.createReadRoot(reader);
			IMemento[] sections = memento.getChildren("section");
			// every stored section is used
			for ( int i = 0; i < sections.length; i++ ) {
				// Each loaded section is kept under the ID it was saved with, or "section" if it
				// has none.
				String id = sections[i].getString("ID");
				map.put(id != null ? id : "section", sections[i]);
			}
			
		} catch ( IOException e ) {
			log.log(Level.INFO, e.getClass().getSimpleName(), e);
		} catch ( WorkbenchException e ) {
			log.log(Level.INFO, e.getClass().getSimpleName(), e);
		} finally {
			if ( reader != null ) {
				try {
					reader.close();
				} catch (IOException e) {
					log.log(Level.INFO, e.getClass().getSimpleName(), e);
				}
			}
		}
	}

	public void saveAll() {
		File stateFile = 
			Platform.getStateLocation(UIPlugin.plugin.getBundle()).append("quckaccessproperties.xml").toFile();
		
		if ( ! stateFile.exists() ) {
			try {
				stateFile.createNewFile();
			} catch (IOException e) {
				log.log(Level.INFO, e.getClass().getSimpleName(), e);
			}
		}
		
		// Each entry has its key written as its "ID" attribute before being copied under the root.
		XMLMemento memento = XMLMemento.createWriteRoot("Root");
		for(Map.Entry entry : map.entrySet()){
			((IMemento)entry.getValue()).putString("ID", (String)entry.getKey());
			memento.copyChild((IMemento)entry.getValue());
			
		}
			

		try {
			memento.save(new FileWriter(stateFile));
		} catch (IOException e) {
			log.log(Level.INFO, e.getClass().getSimpleName(), e);
		}
	}
	
	/**
	 * Writes a root with no sections to the file.
	 */
	public void clearAll(){
		map.clear();
		saveAll();
	}

}
