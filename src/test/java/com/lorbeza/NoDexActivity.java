package com.lorbeza;

import com.lorbeza.gameengine.GameActivity;

/**
 * A GameActivity whose class loader finds none of the secondary dex's classes, as when
 * secondaryDex.jar is missing.
 */
public class NoDexActivity extends GameActivity {

	@Override
	public ClassLoader getClassLoader() {
		return new ClassLoader(super.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.startsWith("com.lorbeza.dex.")) {
					throw new ClassNotFoundException(name);
				}
				return super.loadClass(name, resolve);
			}
		};
	}
}
