package com.cynoro.tahiti.model.util.version;

public class UtilVersion {
	/*
	 * Esta variable representa hasta que version de clientes hubo cambio de
	 * controlador entre Tahiti e IRIS/VHED, todas las versiones de cliente menores a esta tienen 
	 * el controlador de Tahiti. Cada vez que se compila SCS para un cliente, se modifica este número
	 * para indicar hasta que versión llega esa compilación de "SCS for client"
	 */
	private static String oldVersion = "7.14.2";
	/**
	 * Software Version in a Geography Tree (Linux) is supported in the format: "v2.1.6 (v7.6.0)".
	 * In NT, it is supported in the format: "30611" 
	 * 
	 * Returns true if this version is <= oldVersion, so clients assign a different controller enum.
	 * Otherwise, or if the version can't be parsed, this method returns false.
	 * */
	public static boolean hasOldVersionVHEDController(String sClientVersion){
			// sClientVersion must not be null. Splitting "v2.1.6 (v7.6.0)" on 'v' and ')' leaves
			// "7.6.0" last, as trailing empty strings are dropped; "30611" stays whole.
			String[] clientVersion = sClientVersion.split("[v\\)]");
			String[] numbersClientVersion = clientVersion[clientVersion.length-1].split("\\.");
			String[] numbersOldVersion = oldVersion.split("\\.");
			boolean isOldVersion = true;
			try {
				// Only shared components are compared, so "7.14" and "7.14.2" both count as old;
				// "30611" exceeds 7 at once and is not old.
				for(int i=0; i< numbersClientVersion.length && i< numbersOldVersion.length && isOldVersion;++i){
					if(Integer.parseInt(numbersClientVersion[i]) > Integer.parseInt(numbersOldVersion[i])){
						isOldVersion = false;
					}else if(Integer.parseInt(numbersClientVersion[i]) < Integer.parseInt(numbersOldVersion[i])){
						//una componente menor ya decide que la version es anterior
						break;
					}
				}
				return isOldVersion;
			} catch (NumberFormatException e) {
				return false;
			}
	}
}
