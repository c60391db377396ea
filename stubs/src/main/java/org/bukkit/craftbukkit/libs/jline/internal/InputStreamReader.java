// Stand-in for the jline InputStreamReader that CraftBukkit bundles: a Reader over an InputStream.
package org.bukkit.craftbukkit.libs.jline.internal;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class InputStreamReader extends java.io.InputStreamReader {
	public InputStreamReader(InputStream in) {
		super(in, StandardCharsets.UTF_8);
	}
}
