package com.cynoro.tahiti.model.application.application.to;

public enum ApplicationExecType {

	EMBED, LIBRARY, DEFAULT, DOCK, INTERNAL, BROWSER;

	/**
	 * Devuelve el tipo por defecto si enumerated no es un valor válido en ExecType
	 */
	public static ApplicationExecType getApplicationExecType(String enumerated){

		ApplicationExecType applicationExecType;
		// An undeclared name, a different letter case or null all fall back to DEFAULT instead of
		// throwing.
		try {
			applicationExecType = valueOf(enumerated);
		} catch (Exception e) {
			applicationExecType = getDefault();
		}

		return applicationExecType;
	}

	/**
	 * Devuelve el tipo de ejecución por defecto de la aplicación
	 */
	public static ApplicationExecType getDefault(){
		return DEFAULT;
	}

}
