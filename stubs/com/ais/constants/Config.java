// Stand-in for the maker's per-store settings: nothing that the game reaches reads them.
package com.ais.constants;

public class Config {

	public static void init() {
	}
}
