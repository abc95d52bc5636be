// Stand-in for IPagerNavigator (library MagicIndicator): a navigator view told which page is selected.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);
}
