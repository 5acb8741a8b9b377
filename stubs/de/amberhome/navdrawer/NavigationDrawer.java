// Stand-in for the AHNavigationDrawer library's NavigationDrawer. The app only constructs it (the drawer
// itself comes from materialdrawer), so it has no members.
package de.amberhome.navdrawer;

public class NavigationDrawer {
}
