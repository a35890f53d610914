package com.RenviVex.Adapter;
// HP3-TEMP placeholder (hp7 writes the real one) - never commit
public class ReciepientAdapter extends android.support.v4.app.FragmentPagerAdapter {
    java.util.List<android.support.v4.app.Fragment> f = new java.util.ArrayList<>(); java.util.List<String> t = new java.util.ArrayList<>();
    public ReciepientAdapter(android.support.v4.app.FragmentManager fm) { super(fm); }
    public void addFragment(String title, android.support.v4.app.Fragment fr) { t.add(title); f.add(fr); }
    public android.support.v4.app.Fragment getItem(int p) { return f.get(p); }
    public int getCount() { return f.size(); }
    public CharSequence getPageTitle(int p) { return t.get(p); }
}
