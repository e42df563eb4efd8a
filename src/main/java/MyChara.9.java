class MyChara extends MyObj2 {

    /**
     * One table for the whole class, indexed [entry][row][slot]. It is null until
     * createCharaTemplate has run.
     */
    private static ImageObject[][][] charaTemplate = null;

    /**
     * Builds the shared table once. Later calls return at once, even with a different acp, so the
     * table keeps the images reached through the first one.
     */
    public static void createCharaTemplate(AppletCapsule acp) {

        if (charaTemplate != null)
            return;
        // Allocating the full shape creates every inner array, so a slot not filled below is a
        // null ImageObject inside an existing array, not a null array. Entry must be below 93, and
        // row and slot below 8.
        charaTemplate = new ImageObject[93][8][8];

        {
            // ypage goes up by one for each block, so adding or removing a block moves the source
            // row of every later block.
            int ypage = 0;
            int i = 0;
            // The count given to the constructor equals the number of frames the loop below
            // writes.
            ImageObject iob = charaTemplate[i][0][0] = new ImageObject(acp, 35);
            for (int i2 = 0; i2 < 35; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            // Slot 1 continues where slot 0 stops and reads columns 35 to 41.
            iob = charaTemplate[i][0][1] = new ImageObject(acp, 7);
            for (int i2 = 0; i2 < 7; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2 + 35);
            // Row 1 uses the literal 0, which equals ypage here, so it repeats row 0's pictures in
            // separate ImageObjects.
            iob = charaTemplate[i][1][0] = new ImageObject(acp, 35);
            for (int i2 = 0; i2 < 35; i2++)
                iob.setImageData(i2, acp.imid, 5, 0, i2);
            iob = charaTemplate[i][1][1] = new ImageObject(acp, 7);
            for (int i2 = 0; i2 < 7; i2++)
                iob.setImageData(i2, acp.imid, 5, 0, i2 + 35);

            i++;
            ypage++;
            iob = charaTemplate[i][0][0] = new ImageObject(acp, 5);
            for (int i2 = 0; i2 < 5; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 5);
            iob = charaTemplate[i][1][0] = new ImageObject(acp, 5);
            for (int i2 = 0; i2 < 5; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            charaTemplate[i][1][1] = new ImageObject(acp);
            charaTemplate[i][1][1].setImageData(0, acp.imid, 5, ypage, 5);
            iob = charaTemplate[i][2][0] = new ImageObject(acp, 5);
            for (int i2 = 0; i2 < 5; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            charaTemplate[i][2][1] = new ImageObject(acp);
            charaTemplate[i][2][1].setImageData(0, acp.imid, 5, ypage, 5);
            iob = charaTemplate[i][3][0] = new ImageObject(acp, 5);
            for (int i2 = 0; i2 < 5; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            charaTemplate[i][3][1] = new ImageObject(acp);
            charaTemplate[i][3][1].setImageData(0, acp.imid, 5, ypage, 5);

            i++;
            ypage++;
            iob = charaTemplate[i][0][0] = new ImageObject(acp, 6);
            for (int i2 = 0; i2 < 6; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            iob = charaTemplate[i][1][0] = new ImageObject(acp, 6);
            for (int i2 = 0; i2 < 6; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);

            i++;
            ypage++;
            iob = charaTemplate[i][0][0] = new ImageObject(acp, 5);
            for (int i2 = 0; i2 < 5; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][2][0] = new ImageObject(acp);
            charaTemplate[i][2][0].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][3][0] = new ImageObject(acp);
            // Row 3 reuses column 0 like row 0, and row 4 takes column 3, so rows do not follow
            // column order.
            charaTemplate[i][3][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][4][0] = new ImageObject(acp);
            charaTemplate[i][4][0].setImageData(0, acp.imid, 5, ypage, 3);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][2][0] = new ImageObject(acp);
            charaTemplate[i][2][0].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][2][0].setImageData(1, acp.imid, 5, ypage, 3);


            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            // Row k takes columns 2k and 2k + 1, so row 3 gets columns 6 and 7.
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][1][0].setImageData(1, acp.imid, 5, ypage, 3);
            charaTemplate[i][2][0] = new ImageObject(acp);
            charaTemplate[i][2][0].setImageData(0, acp.imid, 5, ypage, 4);
            charaTemplate[i][2][0].setImageData(1, acp.imid, 5, ypage, 5);
            charaTemplate[i][3][0] = new ImageObject(acp);
            charaTemplate[i][3][0].setImageData(0, acp.imid, 5, ypage, 6);
            charaTemplate[i][3][0].setImageData(1, acp.imid, 5, ypage, 7);

            i++;
            ypage++;
            for (int xpage = 0; xpage < 3; xpage++) {
                charaTemplate[i][xpage*2][0] = new ImageObject(acp);
                charaTemplate[i][xpage*2][0].setImageData(0, acp.imid, 5, ypage, 0 + xpage *3);
                charaTemplate[i][xpage*2][0].setImageData(1, acp.imid, 5, ypage, 1 + xpage *3);
                charaTemplate[i][xpage*2][0].setImageData(2, acp.imid, 5, ypage, 2 + xpage *3);
                // Each odd row aliases the even row before it, so both indexes hold one inner
                // array and a slot written through one shows in the other. Row xpage*2 reads
                // columns 3*xpage to 3*xpage+2, so rows 4 and 5 both give columns 6, 7 and 8.
                charaTemplate[i][xpage*2+1] = charaTemplate[i][xpage*2];
            }
            charaTemplate[i][1] = charaTemplate[i][0];

            i++;
            ypage++;
            for (int xpage = 0; xpage < 2; xpage++) {
                charaTemplate[i][xpage][0] = new ImageObject(acp);
                charaTemplate[i][xpage][0].setImageData(0, acp.imid, 5, ypage, 0 + xpage *2);
                charaTemplate[i][xpage][0].setImageData(1, acp.imid, 5, ypage, 1 + xpage *2);
            }

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][1][0].setImageData(1, acp.imid, 5, ypage, 3);
            charaTemplate[i][2][0] = new ImageObject(acp);
            charaTemplate[i][2][0].setImageData(0, acp.imid, 5, ypage, 4);
            charaTemplate[i][2][0].setImageData(1, acp.imid, 5, ypage, 5);
            charaTemplate[i][3][0] = new ImageObject(acp);
            charaTemplate[i][3][0].setImageData(0, acp.imid, 5, ypage, 6);
            charaTemplate[i][3][0].setImageData(1, acp.imid, 5, ypage, 7);

            i++;
            ypage++;
            iob = charaTemplate[i][0][0] = new ImageObject(acp, 7);
            for (int i2 = 0; i2 < 7; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            // Row 1 continues at column 7, so the two rows together cover columns 0 to 13.
            iob = charaTemplate[i][1][0] = new ImageObject(acp, 7);
            for (int i2 = 0; i2 < 7; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2 + 7);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][1][1] = new ImageObject(acp);
            charaTemplate[i][1][1].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][1][1].setImageData(1, acp.imid, 5, ypage, 3);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);
            // Slots 1 and 2 show the same column 2 as separate objects.
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, acp.imid, 5, ypage, 2);
            // Row 1 becomes the same array as row 0, and the array allocated for it with the table
            // is dropped. Slots 0 to 2 therefore read the same through either row.
            charaTemplate[i][1] = charaTemplate[i][0];

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 0), 15, 15);
            charaTemplate[i][0][0].setImageData(1, MyImage.getImage(acp.imid, 5, ypage, 1), 15, 15);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 2), 14, 5);
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 2), 14, 5);
            // As in the entry above, row 1 shares row 0's array.
            charaTemplate[i][1] = charaTemplate[i][0];

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);

            i++;
            ypage++;
            // Each of the six rows takes frame 0 from column xpage + 1 (row 5 reads column 6).
            // Every slot 1 holds its own copy of column 0.
            for (int xpage = 0; xpage < 6; xpage++) {
                charaTemplate[i][xpage][0] = new ImageObject(acp, 6);
                charaTemplate[i][xpage][0].setImageData(0, acp.imid, 5, ypage, xpage + 1);
                charaTemplate[i][xpage][1] = new ImageObject(acp);
                charaTemplate[i][xpage][1].setImageData(0, acp.imid, 5, ypage, 0);
            }

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);

            // i jumps from 17 to 19, so entry 18 keeps only null slots. ypage still goes up by
            // one, so from here the source row is i - 1 (entry 19 reads row 18).
            i = 19;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][3] = new ImageObject(acp);
            charaTemplate[i][0][3].setImageData(0, acp.imid, 5, ypage, 1);

            i++;
            ypage++;
            for (int xpage = 0; xpage < 2; xpage++) {
                charaTemplate[i][xpage][0] = new ImageObject(acp);
                charaTemplate[i][xpage][0].setImageData(0, acp.imid, 5, ypage, xpage);
            }

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);


            i++;
            ypage++;
            // Row xpage reads four columns starting at xpage * 4, so row 3 reads columns 12 to 15.
            for (int xpage = 0; xpage < 4; xpage++) {
                charaTemplate[i][xpage][0] = new ImageObject(acp);
                for (int i2 = 0; i2 < 4; i2++)
                    charaTemplate[i][xpage][0].setImageData(i2, acp.imid, 5, ypage, xpage * 4 + i2);
            }

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            // Row xpage reads columns 3 * xpage + 1 to 3 * xpage + 3, so row 1 reads 4, 5 and 6.
            // Column 0 goes to slot 1 of both rows.
            for (int xpage = 0; xpage < 2; xpage++) {
                charaTemplate[i][xpage][0] = new ImageObject(acp);
                charaTemplate[i][xpage][0].setImageData(0, acp.imid, 5, ypage, 1 + xpage *3);
                charaTemplate[i][xpage][0].setImageData(1, acp.imid, 5, ypage, 2 + xpage *3);
                charaTemplate[i][xpage][0].setImageData(2, acp.imid, 5, ypage, 3 + xpage *3);
                charaTemplate[i][xpage][1] = new ImageObject(acp);
                charaTemplate[i][xpage][1].setImageData(0, acp.imid, 5, ypage, 0);
            }

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            for (int i2 = 0; i2 < 4; i2++)
                charaTemplate[i][0][0].setImageData(i2, acp.imid, 5, ypage, i2);

            i++;
            ypage++;
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0] = new ImageObject(acp);
            for (int i2 = 0; i2 < 3; i2++)
                charaTemplate[i][0][0].setImageData(i2, acp.imid, 5, ypage, i2+1);

            i++;
            ypage++;
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 2);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp, 7);
            for (int i2 = 0; i2 < 7; i2++)
                charaTemplate[i][0][0].setImageData(i2, acp.imid, 5, ypage, i2);

            i++;
            ypage++;
            // Slot 0 gets an ImageObject with no frame set, so it is not null while slot 1 carries
            // the picture. The same pattern recurs in later entries.
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            // xpage is used here as a slot index, the third index, not a row.
            int xpage = 0;
            iob = charaTemplate[i][0][xpage] = new ImageObject(acp, 6);
            for (int i2 = 0; i2 < 3; i2++) {
                iob.setImageData(i2 * 2 + 0, acp.imid, 5, ypage, i2 * 2 + 0);
                iob.setImageData(i2 * 2 + 1, acp.imid, 5, ypage, i2 * 2 + 1);
            }

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);

            // Entry 33 takes three source rows, one per row index, reading rows 32 to 34. After
            // it, ypage is two further ahead of i than before.
            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);
            ypage++;
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][1][1] = new ImageObject(acp);
            charaTemplate[i][1][1].setImageData(0, acp.imid, 5, ypage, 1);
            ypage++;
            charaTemplate[i][2][0] = new ImageObject(acp);
            charaTemplate[i][2][0].setImageData(0, acp.imid, 5, ypage, 0);

            // Entries 34 and 35 stay null, and ypage 35 follows entry 33's last row.
            i = 36;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            for (int i2 = 0; i2 < 4; i2++)
                charaTemplate[i][0][0].setImageData(i2, acp.imid, 5, ypage, i2);

            i++;
            ypage++;
            iob = charaTemplate[i][0][0] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 0);
            iob.setImageData(1, acp.imid, 5, ypage, 1);
            iob.setImageData(2, acp.imid, 5, ypage, 2);
            iob = charaTemplate[i][0][1] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 3);
            iob.setImageData(1, acp.imid, 5, ypage, 4);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][3] = new ImageObject(acp);
            charaTemplate[i][0][3].setImageData(0, acp.imid, 5, ypage, 2);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);

            // Entries 46 to 49 stay null, and entry 50 reads row 45.
            i = 50;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][1][1] = new ImageObject(acp);
            charaTemplate[i][1][1].setImageData(0, acp.imid, 5, ypage, 3);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][1].setImageData(1, acp.imid, 5, ypage, 2);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            // Entries 55 to 69 stay null, and entry 70 reads row 50.
            i = 70;
            ypage++;
            // Both rows share the same objects.
            iob = charaTemplate[i][0][0] = charaTemplate[i][1][0] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 0);
            iob.setImageData(1, acp.imid, 5, ypage, 1);
            iob = charaTemplate[i][0][1] = charaTemplate[i][1][1] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 2);
            iob.setImageData(1, acp.imid, 5, ypage, 3);

            i++;
            ypage++;
            iob = charaTemplate[i][0][0] = new ImageObject(acp, 6);
            iob.setImageData(0, acp.imid, 5, ypage, 0);
            iob.setImageData(1, acp.imid, 5, ypage, 1);
            iob.setImageData(2, acp.imid, 5, ypage, 2);
            iob.setImageData(3, acp.imid, 5, ypage, 3);
            iob.setImageData(4, acp.imid, 5, ypage, 4);
            iob.setImageData(5, acp.imid, 5, ypage, 5);
            iob = charaTemplate[i][0][1] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 6);
            iob.setImageData(1, acp.imid, 5, ypage, 7);
            iob.setImageData(2, acp.imid, 5, ypage, 8);
            iob.setImageData(3, acp.imid, 5, ypage, 9);
            // Slot 2 reuses slot 1's columns with each pair swapped: 7, 6, 9, 8.
            iob = charaTemplate[i][0][2] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 7);
            iob.setImageData(1, acp.imid, 5, ypage, 6);
            iob.setImageData(2, acp.imid, 5, ypage, 9);
            iob.setImageData(3, acp.imid, 5, ypage, 8);
            iob = charaTemplate[i][0][3] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 10);
            iob.setImageData(1, acp.imid, 5, ypage, 11);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][0][1].setImageData(1, acp.imid, 5, ypage, 3);
            charaTemplate[i][0][1].setImageData(2, acp.imid, 5, ypage, 4);
            charaTemplate[i][0][1].setImageData(3, acp.imid, 5, ypage, 5);
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, acp.imid, 5, ypage, 6);
            charaTemplate[i][0][2].setImageData(1, acp.imid, 5, ypage, 7);
            charaTemplate[i][0][3] = new ImageObject(acp);
            charaTemplate[i][0][3].setImageData(0, acp.imid, 5, ypage, 6);
            charaTemplate[i][0][3].setImageData(1, acp.imid, 5, ypage, 7);
            // Slots 4 to 7 are separate objects that all show columns 8 and 9. 4 + 3 = 7 is the
            // last slot an 8-wide row holds.
            for (int i2 = 0; i2 < 4; i2++) {
                charaTemplate[i][0][4 + i2] = new ImageObject(acp);
                charaTemplate[i][0][4 + i2].setImageData(0, acp.imid, 5, ypage, 8);
                charaTemplate[i][0][4 + i2].setImageData(1, acp.imid, 5, ypage, 9);
            }

            i++;
            ypage++;
            // This row needs 17 slots, 0 to 4 and then 5 + 0 up to 5 + 11 = 16, which is more than
            // the 8 the table allocates, so it gets its own array. Every other row stays at 8.
            charaTemplate[i][0] = new ImageObject[17];
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 4);
            charaTemplate[i][0][1].setImageData(1, acp.imid, 5, ypage, 5);
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, acp.imid, 5, ypage, 6);
            charaTemplate[i][0][2].setImageData(1, acp.imid, 5, ypage, 7);
            charaTemplate[i][0][3] = new ImageObject(acp);
            charaTemplate[i][0][3].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][0][3].setImageData(1, acp.imid, 5, ypage, 3);
            charaTemplate[i][0][4] = new ImageObject(acp);
            charaTemplate[i][0][4].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][0][4].setImageData(1, acp.imid, 5, ypage, 3);
            // Slots 5 to 16 each repeat columns 8 and 9 as separate objects. 5 + 11 = 16 is the
            // last slot of the 17-slot array.
            for (int i2 = 0; i2 < 12; i2++) {
                charaTemplate[i][0][5 + i2] = new ImageObject(acp);
                charaTemplate[i][0][5 + i2].setImageData(0, acp.imid, 5, ypage, 8);
                charaTemplate[i][0][5 + i2].setImageData(1, acp.imid, 5, ypage, 9);
            }

            // Entry 74 stays null and entry 75 reads row 54. Which of these two lines runs first
            // does not matter.
            ypage++;
            i = 75;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);

            ypage++;
            i++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            ypage++;
            i++;
            // xpage is still declared in this block, so this index needs another name.
            int xpage2 = 0;
            iob = charaTemplate[i][xpage2][0] = new ImageObject(acp);
            iob.setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 0), 32, 45);
            iob.setImageData(1, MyImage.getImage(acp.imid, 5, ypage, 1), 32, 90);
            iob = charaTemplate[i][xpage2][1] = new ImageObject(acp);
            // Frames 0 and 1 share column 2 and differ only in the second number, 30 and 75.
            // Frames 2 and 3 do the same with 35 and 80. Each pair is 45 apart, as are the 45 and
            // 90 in slot 0.
            iob.setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 2), 16, 30);
            iob.setImageData(1, MyImage.getImage(acp.imid, 5, ypage, 2), 16, 75);
            iob.setImageData(2, MyImage.getImage(acp.imid, 5, ypage, 3), 16, 35);
            iob.setImageData(3, MyImage.getImage(acp.imid, 5, ypage, 3), 16, 80);

            ypage++;
            i++;
            xpage2 = 0;
            iob = charaTemplate[i][xpage2][0] = new ImageObject(acp, 6);
            // Every first number here has 15 subtracted (58 - 15 = 43). The second number stays 44
            // except for frame 4, which uses 51.
            iob.setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 0), 58 - 15, 44 - 0);
            iob.setImageData(1, MyImage.getImage(acp.imid, 5, ypage, 1), 78 - 15, 44 - 0);
            iob.setImageData(2, MyImage.getImage(acp.imid, 5, ypage, 2), 76 - 15, 44 - 0);
            iob.setImageData(3, MyImage.getImage(acp.imid, 5, ypage, 3), 97 - 15, 44 - 0);
            iob.setImageData(4, MyImage.getImage(acp.imid, 5, ypage, 4), 45 - 15, 51);
            iob.setImageData(5, MyImage.getImage(acp.imid, 5, ypage, 5), 81 - 15, 44 - 0);

            ypage++;
            // Entries 79 to 89 stay null, and entry 90 reads row 58. Entry indexes must stay below
            // 93.
            i = 90;
            xpage2 = 0;
            iob = charaTemplate[i][xpage2][0] = new ImageObject(acp, 6);
            iob.setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 0), 17, 17);
            iob.setImageData(1, MyImage.getImage(acp.imid, 5, ypage, 1), 21, 17);
            iob.setImageData(2, MyImage.getImage(acp.imid, 5, ypage, 2), 23, 17);
            iob.setImageData(3, MyImage.getImage(acp.imid, 5, ypage, 3), 23, 17);
            iob.setImageData(4, MyImage.getImage(acp.imid, 5, ypage, 4), 17, 17);
            iob.setImageData(5, MyImage.getImage(acp.imid, 5, ypage, 5), 17, 27);
            iob = charaTemplate[i][xpage2][1] = new ImageObject(acp);
            iob.setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 6), 21, 30);


        }

    }

    // Direction to fire at speed v to meet a target at (x0, y0) moving with (vx, vy);
    // falls back to the target's own heading when no meeting time is found.
    public static double getPredictionR(double x0, double y0, double vx, double vy, double v) {
        double theta;
        double denom;
        // diskmn is a quarter of the discriminant of denom * t^2 - 2 (P.V) t - |P|^2 = 0, which
        // comes from |P + tV| = v * t with P = (x0, y0) and V = (vx, vy).
        double diskmn = (denom = v * v - (vx * vx + vy * vy)) * (x0 * x0 + y0 * y0)
                + (x0 * vx + y0 * vy) * (x0 * vx + y0 * vy);

        // Only an exact speed match takes this branch, and nearly equal speeds go through the
        // quadratic with a small denom. Here the equation is linear, so t = -|P|^2 / (2 P.V),
        // which is positive only while P.V < 0.
        if (denom == 0.) {
            if (x0 * vx + y0 * vy < 0)
                theta = -(x0 * x0 + y0 * y0) / (x0 * vx + y0 * vy) * .5;
            else                                                    //直進
                return Math.atan2(vy, vx);
        }
        else if ((diskmn > 0.)) {
            // theta holds the numerator of t until it is divided by denom below, and the minus
            // root is tried first. Example: P = (100, 0), V = (0, 6) and v = 10 give denom 64,
            // diskmn 640000 and numerators -800 and 800, so t = 800 / 64 = 12.5.
            theta = x0 * vx + y0 * vy - Math.sqrt(diskmn);
            if (theta < 0) {
                theta = x0 * vx + y0 * vy + Math.sqrt(diskmn);
            }
            if (theta < 0)                                        //直進
                return Math.atan2(vy, vx);
            else
                theta /= denom;
        }
        else {                                                    //直進
            return Math.atan2(vy, vx);
        }

        // theta is a time here, not an angle, and the aim point is where the target will be then.
        // In the example above that point is (100, 75), which is 125 away, matching v * t = 10 *
        // 12.5. The result is in radians from Math.atan2.
        return Math.atan2(y0 + theta * vy, x0 + theta * vx);

    }


}
