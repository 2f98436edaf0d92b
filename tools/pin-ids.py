#!/usr/bin/env python3
"""Writes a values folder that pins the resource ids of the committed R classes.

usage: pin-ids.py OUT_RES_DIR JAVA_SRC_DIR RES_DIR...

The committed R sources (com/obvaro/imgcompress/R.java, com/solraren/component/R$*.java,
androidx/cardview/R.java) hold the ids that the code was built with. aapt writes the R classes
anew, so every resource that a RES_DIR defines is pinned (<public>) to its committed id, and every
committed view id is declared. aapt v1 needs attr as type 0x01, while the committed R has anim at
0x01 and attr at 0x03: those two type bytes are swapped here.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

R_FILES = ["com/obvaro/imgcompress/R.java", "androidx/cardview/R.java"]
SWAP = {0x01: 0x03, 0x03: 0x01}
VALUE_TAGS = {"string", "color", "dimen", "style", "attr", "bool", "integer", "drawable",
              "array", "string-array", "integer-array", "plurals", "fraction"}


def committed_ids(src):
    ids = {}
    files = [os.path.join(src, f) for f in R_FILES]
    comp = os.path.join(src, "com/solraren/component")
    files += [os.path.join(comp, f) for f in sorted(os.listdir(comp)) if f.startswith("R$")]
    for path in files:
        rtype = None
        for line in open(path, encoding="utf-8"):
            m = re.search(r"class R\$(\w+)|class (\w+) \{", line)
            if m:
                rtype = m.group(1) or m.group(2)
                continue
            m = re.search(r"static final int (\w+) = (\d+);", line)
            if m and rtype != "styleable":
                value = int(m.group(2))
                kind = (value >> 16) & 0xff
                value = (value & 0xff00ffff) | (SWAP.get(kind, kind) << 16)
                ids.setdefault((rtype, m.group(1)), value)
    return ids


def defined(res_dirs):
    found = {}
    for res in res_dirs:
        for folder in sorted(os.listdir(res)):
            rtype = folder.split("-")[0]
            path = os.path.join(res, folder)
            for name in sorted(os.listdir(path)):
                if rtype != "values":
                    found.setdefault((rtype, name.split(".")[0]), name.split(".")[0])
                    continue
                try:
                    root = ET.parse(os.path.join(path, name)).getroot()
                except ET.ParseError:
                    continue
                for el in root.iter():
                    tag, rname = el.tag, el.get("name")
                    if tag == "item" and el.get("type"):
                        tag = el.get("type")
                    tag = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                    if rname and (tag in VALUE_TAGS or el.get("type")) and not rname.startswith("android:"):
                        found.setdefault((tag, rname.replace(".", "_")), rname)
    return found


def main():
    out, src = sys.argv[1], sys.argv[2]
    res_dirs = [a for a in sys.argv[3:] if a != "-S"]
    ids = committed_ids(src)
    names = defined(res_dirs)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (rtype, rname), value in sorted(ids.items()):
        if rtype == "id":
            lines.append('  <item type="id" name="%s"/>' % rname)
    for (rtype, rname), value in sorted(ids.items(), key=lambda kv: kv[1]):
        if rtype == "id" or (rtype, rname) in names:
            real = rname if rtype == "id" else names[(rtype, rname)]
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (rtype, real, value))
    lines.append("</resources>")
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    with open(os.path.join(out, "values", "pins.xml"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


if __name__ == "__main__":
    main()
