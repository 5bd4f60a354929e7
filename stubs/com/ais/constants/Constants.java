// Stand-in for the maker's build constants: the store code of this build.
package com.ais.constants;

public class Constants {

	public static String STORE = "1";
}
