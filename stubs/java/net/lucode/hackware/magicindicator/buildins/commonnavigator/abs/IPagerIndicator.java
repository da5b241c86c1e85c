// Stand-in for the MagicIndicator library's IPagerIndicator: only the type this app names (its
// adapters return null for it).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Empty here; the library's interface declares page-scroll and position-data callbacks.
 */
public interface IPagerIndicator {
}
