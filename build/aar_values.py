#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/ folder, written for aapt2, into what Debian's aapt 1 takes: <id name="x"/>
as <item name="x" type="id"/>, no format on a styleable's android: attrs, each <macro> expanded where
@macro/ names it, a fraction dimen as an item, and @id/ in layouts as @+id/ (aapt 1 wants an id declared before it is named)."""
import glob, re, sys

files = glob.glob(sys.argv[1] + '/*/*.xml')
macros = {}
for f in files:
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[m.group(1)] = m.group(2).strip()
def expand(text):
    for _ in range(10):
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    return text
for f in files:
    s = open(f, encoding='utf-8').read()
    t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item name="\1" type="id"/>', s)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', t)
    t = re.sub(r'<dimen name="([^"]*)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
    t = expand(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t))
    if '/layout' in f:
        t = t.replace('"@id/', '"@+id/')
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
