/*
 * Loads recipe entries from an XML resource bundled with the app, and keeps a favourites list in
 * private shared preferences. read, getAllByTime and getAllByDifficulty each parse the resource
 * afresh into Menu objects with their Step lists, and return them in shuffled order. search,
 * getRandom and getFavorites all build on read. Favourites are stored only as a set of ids under
 * one preference key, so getFavorites joins them back to a fresh read of the full list. The label
 * arrays are fixed; DifficultyActivity builds its pages from the difficulty labels.
 */
package org.vv.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.vv.vo.Menu;
import org.vv.vo.Step;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds no fields, so every call goes back to the XML resource or the preferences, and callers
 * create a new instance for each use.
 */
public class MenuData {
    /**
     * Reads the id set from the "favorite" preferences, adds this menu's id and writes the set
     * back. If no set has been stored yet, it starts out empty, so the first favourite creates the
     * "menuIds" key.
     */
    public void addFavorite(Context context, Menu menu){
        SharedPreferences sp=context.getSharedPreferences("favorite",Context.MODE_PRIVATE);
        Set<String> menuIdSet=sp.getStringSet("menuIds",null);
        if (menuIdSet==null){
            menuIdSet=new HashSet<String>();
        }
        SharedPreferences.Editor editor=sp.edit();
        // The set that getStringSet returns must not be changed, so a copy is changed and stored.
        // The collection is a set, so adding an id that is already stored leaves it unchanged.
        menuIdSet=new HashSet<String>(menuIdSet);
        menuIdSet.add(menu.getId());
        editor.putStringSet("menuIds",menuIdSet);
        // commit blocks until the change is written, so a getFavorites call made right after it
        // sees the new id.
        editor.commit();
    }

    /**
     * Builds full Menu objects by filtering a fresh read() against the stored ids. The result
     * follows read's shuffled order, not the order in which ids were added, and an id with no
     * matching entry in the resource produces nothing. With no stored set it returns an empty list
     * without parsing the XML.
     */
    public List<Menu> getFavorites(Context context){
        List<Menu> list=new ArrayList<>();
        SharedPreferences sp=context.getSharedPreferences("favorite",Context.MODE_PRIVATE);
        Set<String> menuIdSet=sp.getStringSet("menuIds",null);
        if (menuIdSet==null){
            return list;
        }
        List<Menu> allList=read();
        for (Menu m:allList){
            if (menuIdSet.contains(m.getId())){
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Removing an id that is not in the set still writes the same set back. If no set was ever
     * stored, nothing is written.
     */
    public void  removeFavorite(Context context, Menu menu){
        SharedPreferences sp=context.getSharedPreferences("favorite",Context.MODE_PRIVATE);
        Set<String> menuIdSet=sp.getStringSet("menuIds",null);
        if (menuIdSet==null){
            return;
        }
        // A copy is changed and stored, as the returned set must not be changed.
        menuIdSet=new HashSet<String>(menuIdSet);
        menuIdSet.remove(menu.getId());
        SharedPreferences.Editor editor=sp.edit();
        editor.putStringSet("menuIds",menuIdSet);
        editor.commit();
    }
    /**
     * Three difficulty labels; DifficultyActivity makes one page for each, in this order.
     */
    public String[] getDifficulty(){
        return new String[]{"容易","一般","困难"};
    }
    /**
     * Six cooking-time labels.
     */
    public String[] getTime(){
        return new String[]{"20分钟","30分钟","45分钟","1小时","数小时","数天"};
    }

    /**
     * The same six labels as getTime, in the same order, written in traditional characters.
     */
    public String[] getTimeTW(){

        return new String[]{"20分鐘","30分鐘","45分鐘","1小時","數小時","數天"};
    }

    /**
     * Plain substring match on the name, compared exactly as stored, so an empty content matches
     * every entry. The results keep read's shuffled order.
     */
    public List<Menu> search(String content){
        List<Menu> list=read();
        List<Menu> res=new ArrayList<Menu>();
            for (Menu m:list){
                if (m.getName().indexOf(content)!=-1) {
                    res.add(m);
                }
            }

        return res;
    }

    /**
     * Picks amount distinct positions from the shuffled full list using randomCommon over
     * 0..size-1. For example, with 50 entries and an amount of 3 it might take positions 7, 42 and
     * 3.
     */
    public List<Menu> getRandom(int amount){
        List<Menu> temp=read();
        int[] randomIndexArr=randomCommon(0,temp.size()-1,amount);
        List<Menu> list=new ArrayList<>();
        for (int i=0;i<amount;i++){
            list.add(temp.get(randomIndexArr[i]));
        }
        return list;
    }

    /**
     * Parses the bundled XML on every call. Each m element under the root becomes a Menu built
     * from its attributes plus the text of its first material element. Its s elements become Steps
     * in document order. getElementsByTagName searches all descendants, not only direct children.
     */
    public List<Menu> read(){
        Document document=null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            document = db.parse(this.getClass().getClassLoader().getResourceAsStream("org.vv.data/index1.xml"));
        } catch (SAXException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        } catch (ParserConfigurationException e){
            e.printStackTrace();
        }
        NodeList nodes=document.getDocumentElement().getElementsByTagName("m");
        List<Menu> list=new ArrayList<>();
        for (int i=0;i<nodes.getLength();i++){
            Element ne=(Element)nodes.item(i);
            // getAttribute gives an empty string, not null, for an attribute that is absent.
            String mid=ne.getAttribute("id");
            String mname=ne.getAttribute("name");
            String intro=ne.getAttribute("intro");
            String difficulty=ne.getAttribute("difficulty");
            String time =ne.getAttribute("time");
            String imgUrl=ne.getAttribute("imgUrl");
            // item(0) takes the first material descendant; an m element that has none throws here.
            String material=ne.getElementsByTagName("material").item(0).getTextContent();
            Menu menu= new Menu(mid,mname,intro,imgUrl,difficulty,time,material);
            List<Step> slist=new ArrayList<Step>();
            NodeList ns=ne.getElementsByTagName("s");
            for (int j=0;j<ns.getLength();j++){
                Element se=(Element) ns.item(j);
                String sc= se.getAttribute("content");
                String sImgUrl=se.getAttribute("imgUrl");
                Step s=new Step();
                s.setContent(sc);
                s.setImgUrl(sImgUrl);
                slist.add(s);
            }
            menu.setList(slist);
            list.add(menu);
        }
        // Because the list is shuffled here, search, getRandom and getFavorites also return their
        // entries in a random order.
        Collections.shuffle(list);
        return list;
    }
    //获取时间范围
    public List<Menu> getAllByTime(String time){
        // Same parse as read, but it keeps only m elements whose time attribute equals the
        // argument character for character. The argument itself is then stored as the menu's time.
        Document document=null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            document = db.parse(this.getClass().getClassLoader().getResourceAsStream("org.vv.data/index1.xml"));
        } catch (SAXException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        } catch (ParserConfigurationException e){
            e.printStackTrace();
        }
        NodeList nodes=document.getDocumentElement().getElementsByTagName("m");
        List<Menu> list=new ArrayList<>();
        for (int i=0;i<nodes.getLength();i++){
            Element ne=(Element)nodes.item(i);
            String temp=ne.getAttribute("time");
            // A null time argument throws here, on the first element.
            if (time.equals(temp)) {
                String mid = ne.getAttribute("id");
                String mname = ne.getAttribute("name");
                String intro = ne.getAttribute("intro");
                String difficulty = ne.getAttribute("difficulty");
                String imgUrl = ne.getAttribute("imgUrl");
                String material = ne.getElementsByTagName("material").item(0).getTextContent();
                Menu menu = new Menu(mid, mname, intro, imgUrl, difficulty, time, material);
                List<Step> slist = new ArrayList<Step>();
                NodeList ns = ne.getElementsByTagName("s");
                for (int j = 0; j < ns.getLength(); j++) {
                    Element se = (Element) ns.item(j);
                    String sc = se.getAttribute("content");
                    String sImgUrl = se.getAttribute("imgUrl");
                    Step s = new Step();
                    s.setContent(sc);
                    s.setImgUrl(sImgUrl);
                    slist.add(s);
                }
                menu.setList(slist);
                list.add(menu);
            }
        }
        Collections.shuffle(list);
        return list;
    }
    //获取难度
    public List<Menu> getAllByDifficulty(String diff){
        // Mirrors getAllByTime but matches the difficulty attribute; for each kept entry it also
        // reads the time attribute.
        Document document=null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            document = db.parse(this.getClass().getClassLoader().getResourceAsStream("org.vv.data/index1.xml"));
        } catch (SAXException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        } catch (ParserConfigurationException e){
            e.printStackTrace();
        }
        NodeList nodes=document.getDocumentElement().getElementsByTagName("m");
        List<Menu> list=new ArrayList<>();
        for (int i=0;i<nodes.getLength();i++){
            Element ne=(Element)nodes.item(i);
            String temp=ne.getAttribute("difficulty");
            if (diff.equals(temp)) {
                String mid = ne.getAttribute("id");
                String mname = ne.getAttribute("name");
                String intro = ne.getAttribute("intro");
                String imgUrl = ne.getAttribute("imgUrl");
                String time=ne.getAttribute("time");
                String material = ne.getElementsByTagName("material").item(0).getTextContent();
                // temp is passed as the difficulty, which equals diff because only matching
                // entries reach this line.
                Menu menu = new Menu(mid, mname, intro, imgUrl, temp, time, material);
                List<Step> slist = new ArrayList<Step>();
                NodeList ns = ne.getElementsByTagName("s");
                for (int j = 0; j < ns.getLength(); j++) {
                    Element se = (Element) ns.item(j);
                    String sc = se.getAttribute("content");
                    String sImgUrl = se.getAttribute("imgUrl");
                    Step s = new Step();
                    s.setContent(sc);
                    s.setImgUrl(sImgUrl);
                    slist.add(s);
                }
                menu.setList(slist);
                list.add(menu);
            }
        }
        Collections.shuffle(list);
        return list;
    }
    /**
     * Returns n distinct integers from min..max inclusive by repeated drawing: draw a value,
     * discard it if already taken, and draw again. An n of 0 gives an empty array. When n nears
     * the size of the range the last picks need many draws; for example, with n 10 over 0..9, the
     * final slot is filled with a chance of 1 in 10 per draw.
     */
    public int[] randomCommon(int min, int max, int n){
        // Returns null when n is larger than the number of values in the range, or when max is
        // below min.
        if (n > (max - min + 1) || max < min){
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        while(count < n) {
            // The value falls in min..max. For example, min 0 and max 9 give 0..9.
            int num = (int) (Math.random() * (max - min + 1)) + min;
            boolean flag = true;
            // Scans only the slots filled so far.
            for (int j = 0; j < count; j++) {
                if(num == result[j]){
                    flag = false;
                    break;
                }
            }
            // A new value always fills the next free slot, so the array keeps the order in which
            // values were drawn.
            if(flag){
                result[count] = num;
                count++;
            }
        }
        return result;
    }
}
