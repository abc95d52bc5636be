// Stand-in for IPagerIndicator (library MagicIndicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
