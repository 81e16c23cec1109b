/*
 * Named category holding program metadata and programs in two lists. add appends to both lists
 * together and sortVipToEnd reorders both together.
 */
package com.zenviria.hzsound.home.meditation;

import java.util.ArrayList;

/**
 * 一个分类下的程序：getObjets 与 getProgram 一一对应
 */
public class CategoryGroup {
    private final String name;
    private String niceName;
    private final ArrayList<ProgramMeta> objets = new ArrayList<>();
    private final ArrayList<Program> programs = new ArrayList<>();

    public CategoryGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public void add(ProgramMeta meta, Program program) {
        objets.add(meta);
        programs.add(program);
    }

    /**
     * Returns the live list; adding or removing through it without the matching change in
     * getProgram breaks the pairing.
     */
    public ArrayList<ProgramMeta> getObjets() {
        return objets;
    }

    public ArrayList<Program> getProgram() {
        return programs;
    }

    /**
     * 会员专享的程序排到后面，其余保持原顺序，两个列表同步移动
     */
    public void sortVipToEnd() {
        ArrayList<ProgramMeta> metas = new ArrayList<>();
        ArrayList<Program> progs = new ArrayList<>();
        // Pass 0 collects the non-VIP entries and pass 1 the VIP ones, each in original order, so
        // [A vip, B, C vip, D] becomes [B, D, A, C].
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < objets.size(); i++) {
                if (objets.get(i).isVip() == (pass == 1)) {
                    metas.add(objets.get(i));
                    progs.add(programs.get(i));
                }
            }
        }
        // Contents are replaced in place, so lists already obtained from getObjets and getProgram
        // see the new order.
        objets.clear();
        objets.addAll(metas);
        programs.clear();
        programs.addAll(progs);
    }
}
