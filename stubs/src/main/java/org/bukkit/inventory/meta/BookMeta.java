// Stand-in of the Bukkit API, not the real one: only what the Autographs parts call.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pages are numbered from 1; a page outside 1..count is refused. */
public class BookMeta extends ItemMeta {

	private List<String> pages = new ArrayList<>();

	public void addPage(String... texts) {
		pages.addAll(Arrays.asList(texts));
	}

	public String getPage(int page) {
		return pages.get(index(page));
	}

	/** A null text leaves the page empty; the count stays. */
	public void setPage(int page, String text) {
		pages.set(index(page), text == null ? "" : text);
	}

	public int getPageCount() {
		return pages.size();
	}

	public List<String> getPages() {
		return new ArrayList<>(pages);
	}

	private int index(int page) {
		if (page < 1 || page > pages.size()) {
			throw new IllegalArgumentException("Invalid page number " + page);
		}
		return page - 1;
	}

	@Override
	public BookMeta clone() {
		BookMeta copy = (BookMeta) super.clone();
		copy.pages = new ArrayList<>(pages);
		return copy;
	}
}
