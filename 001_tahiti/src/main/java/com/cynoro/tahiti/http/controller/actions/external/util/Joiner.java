/*
 * Joins values into one CSV line, wrapping strings in quotes.
 */
package com.cynoro.tahiti.http.controller.actions.external.util;

class Joiner {
	private String separador;
	
	public Joiner(String separador){
		this.separador = separador;
	}
	
	public String join(Object... args){
		StringBuffer buffer = new StringBuffer();
		for (int i=0;i<args.length;i++){
			if (i>0)
				buffer.append(this.separador);
			// A null still gets its separator, so it leaves an empty field: join("a", null, 3)
			// gives "a",,3 with a quoted a.
			if ( args[i] == null){
				continue;
			}
			// Only Strings are quoted, and other objects are written through toString.
			boolean addCommans = (args[i] instanceof String);
			if (addCommans )
				buffer.append("\"");
			// quotes inside a quoted CSV field are escaped by doubling them
			buffer.append(addCommans ? ((String) args[i]).replace("\"", "\"\"") : args[i]);
			if (addCommans)
				buffer.append("\"");
		}
		return buffer.toString();
		
	}
}
