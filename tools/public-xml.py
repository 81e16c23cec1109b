#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: for each resource that src/main/res defines and
src/main/java/com/zenviria/hzsound/R.java names, the id that R.java gives it, so that aapt keeps
those numeric ids. Run it from the project root whenever resources are added."""
import glob
import os
import re
import xml.etree.ElementTree as ET

R = 'src/main/java/com/zenviria/hzsound/R.java'
RES = 'src/main/res'
OUT = RES + '/values/public.xml'

pinned = {}
text = open(R, encoding='utf-8').read()
for m in re.finditer(r'class (\w+) \{(.*?)\n    \}', text, re.S):
    # aapt 1 gives attrs the first type id (0x7f01): R.java's attr ids (0x7f04…) can't be kept
    if m.group(1) in ('styleable', 'attr'):
        continue
    for name, value in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', m.group(2)):
        pinned[(m.group(1), name)] = int(value, 0)

defined = set()
for path in glob.glob(RES + '/*/*'):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    if folder != 'values':
        defined.add((folder, os.path.basename(path).split('.')[0]))
        continue
    if path == OUT:
        continue
    for el in ET.parse(path).getroot():
        tag = el.get('type') if el.tag == 'item' else el.tag
        tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(tag, tag)
        if tag:
            defined.add((tag, el.get('name')))
        if el.tag == 'declare-styleable':
            for attr in el.iter('attr'):
                defined.add(('attr', attr.get('name')))

rows = sorted((t, n, pinned[(t, n)]) for t, n in defined if (t, n) in pinned)
with open(OUT, 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n, i in rows:
        f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, n, i))
    f.write('</resources>\n')
print('%d ids pinned' % len(rows))
